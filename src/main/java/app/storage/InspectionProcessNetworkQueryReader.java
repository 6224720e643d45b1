/*
 * Rebuilds an InspectionProcessNetworkQueryEntity from the current cursor row, reading the same
 * twelve columns InspectionProcessNetworkQueryWriter puts and passing them in the constructor's
 * argument order.
 */
package app.storage;

import android.database.Cursor;

public class InspectionProcessNetworkQueryReader extends t8.a_2<InspectionProcessNetworkQueryEntity> {
    @Override
    public InspectionProcessNetworkQueryEntity mapFromCursor(Cursor cursor) {
        // Only id is null-checked; the other numeric columns go straight through getLong or
        // getInt, so a NULL there yields whatever the Cursor implementation returns.
        final Long id = (!cursor.isNull(cursor.getColumnIndex("id"))) ? cursor.getLong(cursor.getColumnIndex("id")) : null;
        final long innerInspectionId = cursor.getLong(cursor.getColumnIndex("innerInspectionId"));
        final String innerProcessHash = cursor.getString(cursor.getColumnIndex("innerProcessHash"));
        final String queryType = cursor.getString(cursor.getColumnIndex("queryType"));
        final String queryJsonData = cursor.getString(cursor.getColumnIndex("queryJsonData"));
        final String offlineMoment = cursor.getString(cursor.getColumnIndex("offlineMoment"));
        final int countQueries = cursor.getInt(cursor.getColumnIndex("countQueries"));
        // isSent and useInProgress are read as plain ints, and since getColumnIndex gives -1 for a
        // column missing from the query, every column named here must be in the projection.
        final int isSent = cursor.getInt(cursor.getColumnIndex("isSent"));
        final int userId = cursor.getInt(cursor.getColumnIndex("userId"));
        final int apiVersion = cursor.getInt(cursor.getColumnIndex("apiVersion"));
        final long fileSize = cursor.getLong(cursor.getColumnIndex("fileSize"));
        final int useInProgress = cursor.getInt(cursor.getColumnIndex("useInProgress"));

        return new InspectionProcessNetworkQueryEntity(
                id,
                innerInspectionId,
                innerProcessHash,
                queryType,
                queryJsonData,
                offlineMoment,
                countQueries,
                isSent,
                userId,
                apiVersion,
                fileSize,
                useInProgress
        );
    }
}
