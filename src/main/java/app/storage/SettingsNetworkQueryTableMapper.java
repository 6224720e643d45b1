package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Database Vars:Schema
 */
public class SettingsNetworkQueryTableMapper extends DefaultPutResolver<SettingsNetworkQueryEntity> {

    /**
     * Shared with SettingsNetworkQueryReader and the delete query.
     */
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
    public ContentValues mapToContentValues(SettingsNetworkQueryEntity settingsNetworkQuery) {
        // Eight entries, one per constant.
        final ContentValues contentValues = new ContentValues(8);

        contentValues.put(ID, settingsNetworkQuery.getId());

        contentValues.put(QUERY_TYPE, settingsNetworkQuery.getQueryType());

        contentValues.put(QUERY_JSON_DATA, settingsNetworkQuery.getQueryJsonData());

        contentValues.put(OFFLINE_MOMENT, settingsNetworkQuery.getOfflineMoment());

        // Stored from getSent but read back with getInt, so the column must hold an integer value.
        contentValues.put(IS_SENT, settingsNetworkQuery.isSent());

        contentValues.put(USER_ID, settingsNetworkQuery.getUserId());

        contentValues.put(API_VERSION, settingsNetworkQuery.getApiVersion());

        contentValues.put(USE_IN_PROGRESS, settingsNetworkQuery.getUseInProgress());

        return contentValues;
    }

    @Override
    public InsertQuery mapToInsertQuery(SettingsNetworkQueryEntity settingsNetworkQuery) {
        return InsertQuery.builder()
                .table(TABLE)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(SettingsNetworkQueryEntity settingsNetworkQuery) {
        // Matches on id alone.
        return UpdateQuery.builder()
                .table(TABLE)
                .where(ID + " = ?")
                .whereArgs(settingsNetworkQuery.getId())
                .build();
    }
}
