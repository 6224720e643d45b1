package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class InspectionSearchDeleter extends DefaultDeleteResolver<InspectionSearchEntity> {

    @Override
    public DeleteQuery mapToDeleteQuery(InspectionSearchEntity inspectionSearchEntity) {
        // Rows are keyed by inspectionId rather than by an id column.
        return DeleteQuery.builder()
                .table("InspectionSearch")
                .where("inspectionId = ?")
                .whereArgs(new Long[]{inspectionSearchEntity.getInspectionId()})
                .build();
    }
}
