package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * Описание запроса получения объекта по id.
 *
 */
public class MetaNetworkQueryIdQuery extends DefaultDeleteResolver<InspectionProcessMetaNetworkQueryEntity> {
        @Override
        public DeleteQuery mapToDeleteQuery(InspectionProcessMetaNetworkQueryEntity item) {
                // Selects the "InspectionProcessMetaNetworkQuery" row whose id equals the item's
                // id.
                return DeleteQuery.builder()
                        .table("InspectionProcessMetaNetworkQuery")
                        .where("id = ?")
                        .whereArgs(item.getId())
                        .build();
        }
}
