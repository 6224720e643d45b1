package app.storage;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Преобразовывает сущность fearures описания сервиса в ContentValue.
 *
 */
public class ServiceFeatureContentMapper extends DefaultPutResolver<ServiceFeatureEntity> {
        @Override
        public ContentValues mapToContentValues(ServiceFeatureEntity item) {
                // There are two columns and no id. serviceId is the key used by d below and by
                // ServiceFeatureQuery.
                ContentValues values = new ContentValues(2);
                values.put("serviceId", item.getServiceId());
                values.put("featuresJson", item.getFeaturesJson());
                return values;
        }

        @Override
        public InsertQuery mapToInsertQuery(ServiceFeatureEntity item) {
                return InsertQuery.builder().table("ServiceFeature").build();
        }

        @Override
        public UpdateQuery mapToUpdateQuery(ServiceFeatureEntity item) {
                // Every row with this serviceId matches, not just one.
                return UpdateQuery.builder().table("ServiceFeature").where("serviceId = ?").whereArgs(item.getServiceId()).build();
        }
}
