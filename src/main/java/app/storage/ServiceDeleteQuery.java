/*
 * Builds a w8.a_2 on the literal Service table that matches the entity's id.
 */
package app.storage;

public class ServiceDeleteQuery extends r8.a_2<ServiceEntity> {
    @Override
    public w8.a_2 b(ServiceEntity serviceEntity) {
        return w8.a_2.b()
                .a("Service")
                .b("id = ?")
                .c(serviceEntity.getId())
                .a();
    }
}
