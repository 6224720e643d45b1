/*
 * Builds a w8.a_2 for ServiceNoDeleteWarning keyed by serviceId, the same key the writer's w8.e_2
 * uses.
 */
package app.storage;

public class ServiceNoDeleteWarningDeleter extends r8.a_2<ServiceNoDeleteWarningEntity> {
    @Override
    public w8.a_2 b(ServiceNoDeleteWarningEntity serviceNoDeleteWarningEntity) {
        return w8.a_2.b().a("ServiceNoDeleteWarning").b("serviceId = ?").c(new Long[]{serviceNoDeleteWarningEntity.getServiceId()}).a();
    }
}
