package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class InspectionNetworkQueryDeleteQuery extends DefaultDeleteResolver<InspectionNetworkQueryEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(InspectionNetworkQueryEntity InspectionNetworkQueryEntity) {
        // Removes rows matching the entity's id, using the id column constant from the table
        // mapper.
        return DeleteQuery.builder()
                .table(InspectionNetworkQueryTableMapper.TABLE)
                .where(InspectionNetworkQueryTableMapper.ID + " = ?")
                .whereArgs(InspectionNetworkQueryEntity.getId())
                .build();
    }
}
