package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class InspectionDeleter extends DefaultDeleteResolver<InspectionEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(InspectionEntity inspectionEntity) {
        // Matches on the row's id column, not on inspectionId.
        return DeleteQuery.builder().table("Inspection").where("id = ?").whereArgs(new Long[]{inspectionEntity.getId()}).build();
    }
}
