/*
 * Combines the InspectionProcessNetworkQuery writer, reader and deleter into the p8.b_2 for
 * InspectionProcessNetworkQueryEntity.
 */
package app.storage;

public class InspectionProcessNetworkQueryDao extends p8.b_2<InspectionProcessNetworkQueryEntity> {
    public InspectionProcessNetworkQueryDao() {
        super(
                new InspectionProcessNetworkQueryWriter(),
                new InspectionProcessNetworkQueryReader(),
                new InspectionProcessNetworkQueryDeleter()
        );
    }
}
