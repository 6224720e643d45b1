package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * Описание запроса получения объекта по id.
 *
 */
public class StatusIdQuery extends DefaultDeleteResolver<StatusEntity> {
        @Override
        public DeleteQuery mapToDeleteQuery(StatusEntity item) {
                // Matches the "Status" row whose id equals the item's id, as StatusContentMapper
                // does.
                return DeleteQuery.builder()
                        .table("Status")
                        .where("id = ?")
                        .whereArgs(item.getId())
                        .build();
        }
}
