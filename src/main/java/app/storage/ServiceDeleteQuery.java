package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class ServiceDeleteQuery extends DefaultDeleteResolver<ServiceEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(ServiceEntity serviceEntity) {
        // Literal table and column names; they must match ServiceReader's and the schema.
        return DeleteQuery.builder()
                .table("Service")
                .where("id = ?")
                .whereArgs(serviceEntity.getId())
                .build();
    }
}
