/*
 * Rebuilds a NotificationNetworkQueryEntity from the current cursor row, reading eight columns by
 * name and passing them to its constructor in column order.
 */
package app.storage;

import android.database.Cursor;

public class NotificationQueryReadMapper extends t8.a_2<NotificationNetworkQueryEntity> {
    @Override
    public NotificationNetworkQueryEntity mapFromCursor(Cursor cursor) {
        // Only id is null-checked, and it stays null for a SQL NULL.
        Long id = null;
        if (!cursor.isNull(cursor.getColumnIndex("id"))) {
            id = cursor.getLong(cursor.getColumnIndex("id"));
        }

        String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        String queryType = cursor.getString(cursor.getColumnIndex("queryType"));
        String queryJsonData = cursor.getString(cursor.getColumnIndex("queryJsonData"));
        String offlineMoment = cursor.getString(cursor.getColumnIndex("offlineMoment"));
        // isSent, apiVersion and useInProgress are read as primitive ints, so none of them can
        // come back null.
        int isSent = cursor.getInt(cursor.getColumnIndex("isSent"));
        int apiVersion = cursor.getInt(cursor.getColumnIndex("apiVersion"));
        int useInProgress = cursor.getInt(cursor.getColumnIndex("useInProgress"));

        return new NotificationNetworkQueryEntity(id, uuid, queryType, queryJsonData, offlineMoment, isSent, apiVersion, useInProgress);
    }
}
