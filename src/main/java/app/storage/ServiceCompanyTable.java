/*
 * Hands the ServiceCompany table mapper, reader and delete query to the p8.b_2 parent.
 */
package app.storage;

public class ServiceCompanyTable extends p8.b_2<ServiceCompanyEntity>{
    public ServiceCompanyTable(){
        super(new ServiceCompanyTableMapper(),new ServiceCompanyReader(), new ServiceCompanyDeleteQuery());
    }
}
