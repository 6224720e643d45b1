package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Combines the non-Meta query mappers, which include fileSize and useInProgress.
 */
public class InspectionProcessNetworkQueryDao extends SQLiteTypeMapping<InspectionProcessNetworkQueryEntity> {
    public InspectionProcessNetworkQueryDao() {
        super(
                new InspectionProcessNetworkQueryWriter(),
                new InspectionProcessNetworkQueryReader(),
                new InspectionProcessNetworkQueryDeleter()
        );
    }
}
