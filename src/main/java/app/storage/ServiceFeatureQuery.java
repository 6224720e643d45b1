package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * Описание запроса получения объекта по serviceId.
 *
 */
public class ServiceFeatureQuery extends DefaultDeleteResolver<ServiceFeatureEntity> {
        @Override
        public DeleteQuery mapToDeleteQuery(ServiceFeatureEntity item) {
                // Every "ServiceFeature" row with the item's serviceId matches, since there is no
                // separate id column.
                return DeleteQuery.builder()
                        .table("ServiceFeature")
                        .where("serviceId = ?")
                        .whereArgs(item.getServiceId())
                        .build();
        }
}
