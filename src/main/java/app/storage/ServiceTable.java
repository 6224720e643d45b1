/*
 * Combines Service's content mapper, cursor reader and id-matching delete query into one p8.b_2.
 */
package app.storage;

public class ServiceTable extends p8.b_2<ServiceEntity> {
    public ServiceTable() {
        super(
                new ServiceContentMapper(),
                new ServiceReader(),
                new ServiceDeleteQuery()
        );
    }
}
