package app.storage;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

/**
 * Преобразовывает курсор с запроса в ServiceFeatureEntity.
 *
 */
public class ServiceFeatureCursorMapper extends DefaultGetResolver<ServiceFeatureEntity> {
        @Override
        public ServiceFeatureEntity mapFromCursor(Cursor cursor) {
                // There is no id column. The row is identified by serviceId, which reads as 0 if
                // NULL.
                long serviceId = cursor.getLong(cursor.getColumnIndex("serviceId"));
                String featuresJson = cursor.getString(cursor.getColumnIndex("featuresJson"));
                return new ServiceFeatureEntity(serviceId, featuresJson);
        }

}
