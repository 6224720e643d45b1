/*
 * Column names for the InspectionNetworkQuery table, plus three builders that use them. b copies
 * the ten entity fields into ContentValues, c names only the table, and d narrows to the row whose
 * id matches. InspectionNetworkQueryReader and InspectionNetworkQueryDeleteQuery read the same
 * constants, so a rename here reaches them as well.
 */
package app.storage;

import android.content.ContentValues;

/**
 * Database Vars:Schema
 */
public class InspectionNetworkQueryTableMapper extends v8.a_2<InspectionNetworkQueryEntity> {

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
    public ContentValues b(InspectionNetworkQueryEntity inspectionNetworkQuery) {
        // Capacity matches the ten puts below.
        final ContentValues contentValues = new ContentValues(10);

        contentValues.put(ID, inspectionNetworkQuery.getId());

        contentValues.put(INNER_INSPECTION_ID, inspectionNetworkQuery.getInnerInspectionId());

        contentValues.put(QUERY_TYPE, inspectionNetworkQuery.getQueryType());

        contentValues.put(QUERY_JSON_DATA, inspectionNetworkQuery.getQueryJsonData());

        contentValues.put(COUNTQUERIES, inspectionNetworkQuery.getCountQueries());

        contentValues.put(OFFLINE_MOMENT, inspectionNetworkQuery.getOfflineMoment());

        // isSent is read back with getInt, so its stored value must be an integer.
        contentValues.put(IS_SENT, inspectionNetworkQuery.isSent());

        contentValues.put(USER_ID, inspectionNetworkQuery.getUserId());

        contentValues.put(API_VERSION, inspectionNetworkQuery.getApiVersion());

        // useInProgress is read back as an int as well.
        contentValues.put(USE_IN_PROGRESS, inspectionNetworkQuery.getUseInProgress());

        return contentValues;
    }

    @Override
    public w8.b_2 c(InspectionNetworkQueryEntity inspectionNetworkQuery) {
        // Only the table name is set; no selection narrows the rows.
        return w8.b_2.b()
                .a(TABLE)
                .a();
    }

    @Override
    public w8.e_2 d(InspectionNetworkQueryEntity inspectionNetworkQuery) {
        // The entity's id fills the ? placeholder, selecting by that id.
        return w8.e_2.b()
                .a(TABLE)
                .b(ID + " = ?")
                .c(inspectionNetworkQuery.getId())
                .a();
    }
}
