package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class InspectionListDeleteQuery extends DefaultDeleteResolver<InspectionListEntity>{
    @Override
    public DeleteQuery mapToDeleteQuery(InspectionListEntity obj) {
        // Deletes by id only. inspectionId is not part of the filter.
        return DeleteQuery.builder()
                .table("InspectionList")
                .where("id = ?")
                .whereArgs(new Long[]{obj.getId()})
                .build();
    }
}
