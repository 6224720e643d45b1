package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Bundles the mapper, cursor reader and id-based delete query for SettingsNetworkQueryEntity.
 */
public class SettingsNetworkQueryTable extends SQLiteTypeMapping<SettingsNetworkQueryEntity> {
    public SettingsNetworkQueryTable() {
        super(
                new SettingsNetworkQueryTableMapper(),
                new SettingsNetworkQueryReader(),
                new SettingsNetworkQueryDeleteQuery()
        );
    }
}
