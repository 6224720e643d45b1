package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class InspectionProcessNetworkQueryDeleter extends DefaultDeleteResolver<InspectionProcessNetworkQueryEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(InspectionProcessNetworkQueryEntity inspectionProcessNetworkQueryEntity) {
        // Deletes from the non-Meta table only, matching by id.
        return DeleteQuery.builder().table("InspectionProcessNetworkQuery").where("id = ?").whereArgs(new Long[]{inspectionProcessNetworkQueryEntity.getId()}).build();
    }
}
