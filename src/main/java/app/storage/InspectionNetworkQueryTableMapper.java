package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Database Vars:Schema
 */
public class InspectionNetworkQueryTableMapper extends DefaultPutResolver<InspectionNetworkQueryEntity> {

    /**
     * These names are shared by the reader and the delete query. Changing a value here changes
     * every query built from it, but not the existing table.
     */
    public static final String TABLE = "InspectionNetworkQuery";

    public static final String ID = "id";

    public static final String INNER_INSPECTION_ID = "innerInspectionId";

    public static final String QUERY_TYPE = "queryType";

    public static final String QUERY_JSON_DATA = "queryJsonData";

    public static final String COUNTQUERIES = "countQueries";

    public static final String OFFLINE_MOMENT = "offlineMoment";

    public static final String IS_SENT = "isSent";

    public static final String USER_ID = "userId";

    public static final String API_VERSION = "apiVersion";

    public static final String USE_IN_PROGRESS = "useInProgress";

    @Override
    public ContentValues mapToContentValues(InspectionNetworkQueryEntity inspectionNetworkQuery) {
        // Ten entries, one per constant above; the reader consumes the same ten.
        final ContentValues contentValues = new ContentValues(10);

        contentValues.put(ID, inspectionNetworkQuery.getId());

        contentValues.put(INNER_INSPECTION_ID, inspectionNetworkQuery.getInnerInspectionId());

        contentValues.put(QUERY_TYPE, inspectionNetworkQuery.getQueryType());

        contentValues.put(QUERY_JSON_DATA, inspectionNetworkQuery.getQueryJsonData());

        contentValues.put(COUNTQUERIES, inspectionNetworkQuery.getCountQueries());

        contentValues.put(OFFLINE_MOMENT, inspectionNetworkQuery.getOfflineMoment());

        // isSent and useInProgress are read back with getInt, so they must be stored as integers.
        contentValues.put(IS_SENT, inspectionNetworkQuery.isSent());

        contentValues.put(USER_ID, inspectionNetworkQuery.getUserId());

        contentValues.put(API_VERSION, inspectionNetworkQuery.getApiVersion());

        contentValues.put(USE_IN_PROGRESS, inspectionNetworkQuery.getUseInProgress());

        return contentValues;
    }

    @Override
    public InsertQuery mapToInsertQuery(InspectionNetworkQueryEntity inspectionNetworkQuery) {
        return InsertQuery.builder()
                .table(TABLE)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(InspectionNetworkQueryEntity inspectionNetworkQuery) {
        // Row condition on id only; no other column takes part in matching.
        return UpdateQuery.builder()
                .table(TABLE)
                .where(ID + " = ?")
                .whereArgs(inspectionNetworkQuery.getId())
                .build();
    }
}
