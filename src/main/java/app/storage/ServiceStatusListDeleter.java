/*
 * Builds a w8.a_2 for ServiceStatusList keyed by serviceId, with the entity's serviceId as the
 * single condition value.
 */
package app.storage;

public class ServiceStatusListDeleter extends r8.a_2<ServiceStatusListEntity> {
    @Override
    public w8.a_2 b(ServiceStatusListEntity serviceStatusListEntity) {
        return w8.a_2.b()
                .a("ServiceStatusList")
                .b("serviceId = ?")
                .c(new Long[]{serviceStatusListEntity.getServiceId()})
                .a();
    }
}
