package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class SettingsNetworkQueryDeleteQuery extends DefaultDeleteResolver<SettingsNetworkQueryEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(SettingsNetworkQueryEntity SettingsNetworkQuery) {
        // Deletes rows matching the query's id, bound rather than concatenated.
        return DeleteQuery.builder()
                .table(SettingsNetworkQueryTableMapper.TABLE)
                .where(SettingsNetworkQueryTableMapper.ID + " = ?")
                .whereArgs(SettingsNetworkQuery.getId())
                .build();
    }
}
