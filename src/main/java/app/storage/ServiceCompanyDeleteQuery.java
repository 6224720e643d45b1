/*
 * Turns a ServiceCompany entity into a w8.a_2 keyed by its id through the "id = ?" clause.
 */
package app.storage;

public class ServiceCompanyDeleteQuery extends r8.a_2<ServiceCompanyEntity>{
    @Override
    public w8.a_2 b(ServiceCompanyEntity obj) {
        return w8.a_2.b()
                .a("ServiceCompany")
                .b("id = ?")
                .c(new Long[]{obj.getId()})
                .a();
    }
}
