package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Its reader and delete query spell table and column names as literals.
 */
public class ServiceTable extends SQLiteTypeMapping<ServiceEntity> {
    public ServiceTable() {
        super(
                new ServiceContentMapper(),
                new ServiceReader(),
                new ServiceDeleteQuery()
        );
    }
}
