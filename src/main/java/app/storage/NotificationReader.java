/*
 * Rebuilds a NotificationEntity from the current cursor row; uuid is the key, the same one
 * NotificationWriter and NotificationDeleter use.
 */
package app.storage;

import android.database.Cursor;

public class NotificationReader extends t8.a_2<NotificationEntity> {
    @Override
    public NotificationEntity mapFromCursor(Cursor cursor) {
        // No column is null-checked here, so how a NULL in any field comes back is left to the
        // Cursor implementation.
        final String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        final long inspectionId = cursor.getLong(cursor.getColumnIndex("inspectionId"));
        final String source = cursor.getString(cursor.getColumnIndex("source"));
        final String notificationOptionalJsonData = cursor.getString(cursor.getColumnIndex("notificationOptionalJsonData"));
        final String status = cursor.getString(cursor.getColumnIndex("status"));
        final String offlineMoment = cursor.getString(cursor.getColumnIndex("offlineMoment"));
        final String type = cursor.getString(cursor.getColumnIndex("type"));
        final String title = cursor.getString(cursor.getColumnIndex("title"));
        final String text = cursor.getString(cursor.getColumnIndex("text"));
        // The column is named "object" but lands in objectType; NotificationWriter stores it under
        // the same column name.
        final String objectType = cursor.getString(cursor.getColumnIndex("object"));

        return new NotificationEntity(
                uuid,
                inspectionId,
                source,
                notificationOptionalJsonData,
                status,
                offlineMoment,
                type,
                title,
                text,
                objectType
        );
    }
}
