package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Pairs the writer, reader and deleter, which all key rows by serviceId.
 */
public class ServiceNoDeleteWarningDao extends SQLiteTypeMapping<ServiceNoDeleteWarningEntity> {
    public ServiceNoDeleteWarningDao() {
        super(
                new ServiceNoDeleteWarningWriter(),
                new ServiceNoDeleteWarningReader(),
                new ServiceNoDeleteWarningDeleter()
        );
    }
}
