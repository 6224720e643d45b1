/*
 * Rebuilds a SettingsNetworkQueryEntity from the current cursor row as a StorIO get resolver,
 * reading each column by SettingsNetworkQueryTableMapper's names.
 */
package app.storage;

import android.database.Cursor;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class SettingsNetworkQueryReader extends DefaultGetResolver<SettingsNetworkQueryEntity> {

    @Override
    public SettingsNetworkQueryEntity mapFromCursor(Cursor cursor) {
        // Only id is null-checked, so a NULL id stays null. isSent, userId, apiVersion and
        // useInProgress are read as ints, and queryType, queryJsonData and offlineMoment as
        // strings, in constructor order.
        return new SettingsNetworkQueryEntity(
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
