package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Bundles the ContentValues mapper, cursor reader and id-based delete query for this entity.
 */
public class InspectionNetworkQueryTable extends SQLiteTypeMapping<InspectionNetworkQueryEntity> {
    public InspectionNetworkQueryTable() {
        super(
                new InspectionNetworkQueryTableMapper(),
                new InspectionNetworkQueryReader(),
                new InspectionNetworkQueryDeleteQuery()
        );
    }
}
