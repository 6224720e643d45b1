package app.storage;

/**
 * Bundles the mapper, cursor reader and id-based delete query for SettingsNetworkQuery.
 */
public class SettingsNetworkQueryTable extends p8.b_2<SettingsNetworkQuery> {
    public SettingsNetworkQueryTable() {
        super(
                new SettingsNetworkQueryTableMapper(),
                new SettingsNetworkQueryReader(),
                new SettingsNetworkQueryDeleteQuery()
        );
    }
}
