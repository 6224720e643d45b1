package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class ServiceCompanyDeleteQuery extends DefaultDeleteResolver<ServiceCompanyEntity>{
    @Override
    public DeleteQuery mapToDeleteQuery(ServiceCompanyEntity obj) {
        // Deletes by id only, in the "ServiceCompany" table.
        return DeleteQuery.builder()
                .table("ServiceCompany")
                .where("id = ?")
                .whereArgs(new Long[]{obj.getId()})
                .build();
    }
}
