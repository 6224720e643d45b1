package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class InspectionProcessDeleteQuery extends DefaultDeleteResolver<InspectionProcessEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(InspectionProcessEntity inspectionProcessEntity) {
        // Literal table and column names; deletes rows whose id equals the entity's.
        return DeleteQuery.builder()
                .table("InspectionProcess")
                .where("id = ?")
                .whereArgs(inspectionProcessEntity.getId())
                .build();
    }
}
