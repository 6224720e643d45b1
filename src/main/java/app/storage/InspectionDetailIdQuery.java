package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * Описание запроса получения объекта по id.
 *
 */
public class InspectionDetailIdQuery extends DefaultDeleteResolver<InspectionDetailEntity> {
        @Override
        public DeleteQuery mapToDeleteQuery(InspectionDetailEntity item) {
                // Matches "InspectionDetail" rows by the item's id. This is the query
                // InspectionDetailTable passes.
                return DeleteQuery.builder()
                        .table("InspectionDetail")
                        .where("id = ?")
                        .whereArgs(item.getId())
                        .build();
        }
}
