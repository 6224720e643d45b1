/*
 * Combines the InspectionNetworkQuery mapper, cursor reader and id-matching delete query into one
 * p8.b_2 through the superclass constructor.
 */
package app.storage;

public class InspectionNetworkQueryTable extends p8.b_2<InspectionNetworkQueryEntity> {
    public InspectionNetworkQueryTable() {
        super(
                new InspectionNetworkQueryTableMapper(),
                new InspectionNetworkQueryReader(),
                new InspectionNetworkQueryDeleteQuery()
        );
    }
}
