package app.storage;

import android.database.Cursor;

public class SettingsNetworkQueryReader extends t8.a_2<SettingsNetworkQuery> {

    @Override
    public SettingsNetworkQuery a(p8.c_2 storIOSQLite, Cursor cursor) {
        // Eight values in constructor order, with no innerInspectionId or countQueries unlike the
        // inspection query. Only id is null-checked; flags and ids are read as ints.
        return new SettingsNetworkQuery(
                cursor.isNull(cursor.getColumnIndex(SettingsNetworkQueryTableMapper.ID)) ? null : cursor.getLong(cursor.getColumnIndex(SettingsNetworkQueryTableMapper.ID)),
                cursor.getString(cursor.getColumnIndex(SettingsNetworkQueryTableMapper.QUERY_TYPE)),
                cursor.getString(cursor.getColumnIndex(SettingsNetworkQueryTableMapper.QUERY_JSON_DATA)),
                cursor.getString(cursor.getColumnIndex(SettingsNetworkQueryTableMapper.OFFLINE_MOMENT)),
                cursor.getInt(cursor.getColumnIndex(SettingsNetworkQueryTableMapper.IS_SENT)),
                cursor.getInt(cursor.getColumnIndex(SettingsNetworkQueryTableMapper.USER_ID)),
                cursor.getInt(cursor.getColumnIndex(SettingsNetworkQueryTableMapper.API_VERSION)),
                cursor.getInt(cursor.getColumnIndex(SettingsNetworkQueryTableMapper.USE_IN_PROGRESS)));
    }
}
