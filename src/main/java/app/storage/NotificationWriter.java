/*
 * Maps NotificationEntity to ten Notification columns and names the table for w8.b_2 and, with
 * "uuid = ?" and the uuid in a String array, for w8.e_2.
 */
package app.storage;

import android.content.ContentValues;

public class NotificationWriter extends v8.a_2<NotificationEntity> {
    @Override
    public ContentValues b(NotificationEntity notificationEntity) {
        // Ten puts match the capacity, and the column set is the same one NotificationReader
        // reads.
        final ContentValues values = new ContentValues(10);
        values.put("uuid", notificationEntity.getUuid());
        values.put("inspectionId", notificationEntity.getInspectionId());
        values.put("source", notificationEntity.getSource());
        values.put("notificationOptionalJsonData", notificationEntity.getNotificationOptionalJsonData());
        values.put("status", notificationEntity.getStatus());
        values.put("offlineMoment", notificationEntity.getOfflineMoment());
        values.put("type", notificationEntity.getType());
        values.put("title", notificationEntity.getTitle());
        values.put("text", notificationEntity.getText());
        // getObjectType is stored under "object", the name NotificationReader reads it from.
        values.put("object", notificationEntity.getObjectType());

        return values;
    }

    @Override
    public w8.b_2 c(NotificationEntity notificationEntity) {
        return w8.b_2.b().a("Notification").a();
    }

    @Override
    public w8.e_2 d(NotificationEntity notificationEntity) {
        return w8.e_2.b().a("Notification").b("uuid = ?").c(new String[]{notificationEntity.getUuid()}).a();
    }
}
