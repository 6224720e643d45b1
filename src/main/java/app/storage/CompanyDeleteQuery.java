package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class CompanyDeleteQuery extends DefaultDeleteResolver<CompanyEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(CompanyEntity companyEntity) {
        // Deletes rows whose id equals the entity's, bound as an argument.
        return DeleteQuery.builder()
                .table(CompanyTableMapper.TABLE)
                .where(CompanyTableMapper.ID + " = ?")
                .whereArgs(companyEntity.getId())
                .build();
    }
}
