package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class InsureTypeDeleteQuery extends DefaultDeleteResolver<InsureTypeEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(InsureTypeEntity insureTypeEntity) {
        // Deletes rows whose id equals the entity's; the id is bound, not concatenated.
        return DeleteQuery.builder()
                .table(InsureTypeTableMapper.TABLE)
                .where(InsureTypeTableMapper.ID + " = ?")
                .whereArgs(insureTypeEntity.getId())
                .build();
    }
}
