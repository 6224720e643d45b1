/*
 * Rebuilds a ServiceFeatureEntity from a cursor row's serviceId and featuresJson; neither is
 * null-checked.
 */
package app.storage;

import android.database.Cursor;

import t8.a_2;

/**
 * Преобразовывает курсор с запроса в ServiceFeatureEntity.
 *
 */
public class ServiceFeatureCursorMapper extends a_2<ServiceFeatureEntity> {
        @Override
        public ServiceFeatureEntity mapFromCursor(Cursor cursor) {
                // For example, the row (3, "{}") gives ServiceFeatureEntity(3, "{}"), with
                // featuresJson kept as a raw String.
                long serviceId = cursor.getLong(cursor.getColumnIndex("serviceId"));
                String featuresJson = cursor.getString(cursor.getColumnIndex("featuresJson"));
                return new ServiceFeatureEntity(serviceId, featuresJson);
        }

}
