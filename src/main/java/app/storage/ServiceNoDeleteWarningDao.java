/*
 * Wires the ServiceNoDeleteWarning writer, reader and deleter into the p8.b_2 for
 * ServiceNoDeleteWarningEntity.
 */
package app.storage;

public class ServiceNoDeleteWarningDao extends p8.b_2<ServiceNoDeleteWarningEntity> {
    public ServiceNoDeleteWarningDao() {
        super(
                new ServiceNoDeleteWarningWriter(),
                new ServiceNoDeleteWarningReader(),
                new ServiceNoDeleteWarningDeleter()
        );
    }
}
