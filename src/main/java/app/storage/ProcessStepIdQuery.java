package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * Описание запроса получения объекта по id.
 *
 */
public class ProcessStepIdQuery extends DefaultDeleteResolver<ProcessStepEntity> {
        @Override
        public DeleteQuery mapToDeleteQuery(ProcessStepEntity item) {
                // Matches "ProcessStep" rows by id, the same key ProcessStepContentMapper uses.
                return DeleteQuery.builder()
                        .table("ProcessStep")
                        .where("id = ?")
                        .whereArgs(item.getId())
                        .build();
        }
}
