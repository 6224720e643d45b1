/*
 * Rebuilds an InspectionNetworkQueryEntity from the cursor's current row, reading each column by
 * the name InspectionNetworkQueryTableMapper writes, in constructor order.
 */
package app.storage;

import android.database.Cursor;

public class InspectionNetworkQueryReader extends t8.a_2<InspectionNetworkQueryEntity> {

    @Override
    public InspectionNetworkQueryEntity mapFromCursor(Cursor cursor) {
        // Only id is null-checked, so a NULL id stays null. countQueries, isSent, userId,
        // apiVersion and useInProgress come back through getInt and offlineMoment as a string, so
        // the mapper's values must be stored in those forms.
        return new InspectionNetworkQueryEntity(
                cursor.isNull(cursor.getColumnIndex(InspectionNetworkQueryTableMapper.ID)) ? null : cursor.getLong(cursor.getColumnIndex(InspectionNetworkQueryTableMapper.ID)),
                cursor.getLong(cursor.getColumnIndex(InspectionNetworkQueryTableMapper.INNER_INSPECTION_ID)),
                cursor.getString(cursor.getColumnIndex(InspectionNetworkQueryTableMapper.QUERY_TYPE)),
                cursor.getString(cursor.getColumnIndex(InspectionNetworkQueryTableMapper.QUERY_JSON_DATA)),
                cursor.getInt(cursor.getColumnIndex(InspectionNetworkQueryTableMapper.COUNTQUERIES)),
                cursor.getString(cursor.getColumnIndex(InspectionNetworkQueryTableMapper.OFFLINE_MOMENT)),
                cursor.getInt(cursor.getColumnIndex(InspectionNetworkQueryTableMapper.IS_SENT)),
                cursor.getInt(cursor.getColumnIndex(InspectionNetworkQueryTableMapper.USER_ID)),
                cursor.getInt(cursor.getColumnIndex(InspectionNetworkQueryTableMapper.API_VERSION)),
                cursor.getInt(cursor.getColumnIndex(InspectionNetworkQueryTableMapper.USE_IN_PROGRESS)));
    }
}
