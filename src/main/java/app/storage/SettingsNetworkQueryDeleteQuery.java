/*
 * Builds a w8.a_2 on the SettingsNetworkQuery table that matches the given entity's id through a
 * bound ? placeholder.
 */
package app.storage;


public class SettingsNetworkQueryDeleteQuery extends r8.a_2<SettingsNetworkQueryEntity> {
    @Override
    public w8.a_2 b(SettingsNetworkQueryEntity SettingsNetworkQuery) {
        return w8.a_2.b()
                .a(SettingsNetworkQueryTableMapper.TABLE)
                .b(SettingsNetworkQueryTableMapper.ID + " = ?")
                .c(SettingsNetworkQuery.getId())
                .a();
    }
}
