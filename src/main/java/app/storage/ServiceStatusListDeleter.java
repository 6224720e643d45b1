package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class ServiceStatusListDeleter extends DefaultDeleteResolver<ServiceStatusListEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(ServiceStatusListEntity serviceStatusListEntity) {
        // Rows are keyed by serviceId, the same column ServiceStatusListReader reads.
        return DeleteQuery.builder()
                .table("ServiceStatusList")
                .where("serviceId = ?")
                .whereArgs(new Long[]{serviceStatusListEntity.getServiceId()})
                .build();
    }
}
