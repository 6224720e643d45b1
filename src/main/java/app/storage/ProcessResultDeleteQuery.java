package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class ProcessResultDeleteQuery extends DefaultDeleteResolver<ProcessResultEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(ProcessResultEntity processResultEntity) {
        // Matches on both inspectionId and isUnsentInspection; arguments bind in placeholder
        // order.
        return DeleteQuery.builder()
                .table("ProcessResult")
                .where("inspectionId = ? AND isUnsentInspection = ?")
                .whereArgs(processResultEntity.getInspectionId(), processResultEntity.isUnsentInspection())
                .build();
    }
}
