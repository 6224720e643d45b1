package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class LogDeleteQuery extends DefaultDeleteResolver<LogEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(LogEntity LogEntity) {
        // Table name Log and column id are literals, not shared constants.
        return DeleteQuery.builder()
                .table("Log")
                .where("id = ?")
                .whereArgs(LogEntity.getId())
                .build();
    }
}
