package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class ProcessFormDeleteQuery extends DefaultDeleteResolver<ProcessFormEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(ProcessFormEntity processFormEntity) {
        // Removes rows with the entity's id, passed as a bound argument.
        return DeleteQuery.builder()
                .table(ProcessFormTableMapper.TABLE)
                .where(ProcessFormTableMapper.ID + " = ?")
                .whereArgs(processFormEntity.getId())
                .build();
    }
}
