package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Combines the ServiceStatusList mappers. The deleter keys rows by serviceId.
 */
public class ServiceStatusListDao extends SQLiteTypeMapping<ServiceStatusListEntity> {
    public ServiceStatusListDao() {
        super(
                new ServiceStatusListWriteMapper(),
                new ServiceStatusListReader(),
                new ServiceStatusListDeleter()
        );
    }
}
