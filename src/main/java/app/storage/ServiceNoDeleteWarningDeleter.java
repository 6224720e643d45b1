package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class ServiceNoDeleteWarningDeleter extends DefaultDeleteResolver<ServiceNoDeleteWarningEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(ServiceNoDeleteWarningEntity serviceNoDeleteWarningEntity) {
        // Rows are keyed by serviceId, the only numeric column this entity has.
        return DeleteQuery.builder().table("ServiceNoDeleteWarning").where("serviceId = ?").whereArgs(new Long[]{serviceNoDeleteWarningEntity.getServiceId()}).build();
    }
}
