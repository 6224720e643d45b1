package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class ServiceCompanyTable extends SQLiteTypeMapping<ServiceCompanyEntity>{
    public ServiceCompanyTable(){
        // Combines the ServiceCompany write, read and delete parts for ServiceCompanyEntity.
        super(new ServiceCompanyTableMapper(),new ServiceCompanyReader(), new ServiceCompanyDeleteQuery());
    }
}
