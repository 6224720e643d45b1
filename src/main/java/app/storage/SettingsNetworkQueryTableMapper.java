/*
 * Column names for the SettingsNetworkQuery table, plus three builders over them. b copies the
 * eight entity fields into ContentValues, c names only the table, and d narrows to the row whose
 * id matches. SettingsNetworkQueryReader and SettingsNetworkQueryDeleteQuery use the same
 * constants, so a rename here reaches them.
 */
package app.storage;

import android.content.ContentValues;

/**
 * Database Vars:Schema
 */
public class SettingsNetworkQueryTableMapper extends v8.a_2<SettingsNetworkQueryEntity> {

    public static final String TABLE = "SettingsNetworkQuery";

    public static final String ID = "id";

    public static final String QUERY_TYPE = "queryType";

    public static final String QUERY_JSON_DATA = "queryJsonData";

    public static final String OFFLINE_MOMENT = "offlineMoment";

    public static final String IS_SENT = "isSent";

    public static final String USER_ID = "userId";

    public static final String API_VERSION = "apiVersion";

    public static final String USE_IN_PROGRESS = "useInProgress";

    @Override
    public ContentValues b(SettingsNetworkQueryEntity settingsNetworkQuery) {
        // Sized for the eight puts below.
        final ContentValues contentValues = new ContentValues(8);

        contentValues.put(ID, settingsNetworkQuery.getId());

        contentValues.put(QUERY_TYPE, settingsNetworkQuery.getQueryType());

        contentValues.put(QUERY_JSON_DATA, settingsNetworkQuery.getQueryJsonData());

        contentValues.put(OFFLINE_MOMENT, settingsNetworkQuery.getOfflineMoment());

        // Stored from isSent but read back with getInt, so the column must hold an integer value.
        contentValues.put(IS_SENT, settingsNetworkQuery.isSent());

        contentValues.put(USER_ID, settingsNetworkQuery.getUserId());

        contentValues.put(API_VERSION, settingsNetworkQuery.getApiVersion());

        // userId, apiVersion and useInProgress are all read back with getInt.
        contentValues.put(USE_IN_PROGRESS, settingsNetworkQuery.getUseInProgress());

        return contentValues;
    }

    @Override
    public w8.b_2 c(SettingsNetworkQueryEntity settingsNetworkQuery) {
        // Table name only, with no row condition.
        return w8.b_2.b()
                .a(TABLE)
                .a();
    }

    @Override
    public w8.e_2 d(SettingsNetworkQueryEntity settingsNetworkQuery) {
        // The entity's id is bound to the ? placeholder, selecting by that id.
        return w8.e_2.b()
                .a(TABLE)
                .b(ID + " = ?")
                .c(settingsNetworkQuery.getId())
                .a();
    }
}
