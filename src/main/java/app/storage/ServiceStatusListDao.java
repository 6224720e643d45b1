/*
 * Combines ServiceStatusListWriteMapper, ServiceStatusListReader and ServiceStatusListDeleter into
 * the p8.b_2 for ServiceStatusListEntity.
 */
package app.storage;

public class ServiceStatusListDao extends p8.b_2<ServiceStatusListEntity> {
    public ServiceStatusListDao() {
        super(
                new ServiceStatusListWriteMapper(),
                new ServiceStatusListReader(),
                new ServiceStatusListDeleter()
        );
    }
}
