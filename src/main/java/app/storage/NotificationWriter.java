package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class NotificationWriter extends DefaultPutResolver<NotificationEntity> {
    @Override
    public ContentValues mapToContentValues(NotificationEntity notificationEntity) {
        // Ten slots for the ten columns below.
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
        // Stored under "object", which NotificationReader reads back into objectType.
        values.put("object", notificationEntity.getObjectType());

        return values;
    }

    @Override
    public InsertQuery mapToInsertQuery(NotificationEntity notificationEntity) {
        return InsertQuery.builder().table("Notification").build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(NotificationEntity notificationEntity) {
        // Updates match on uuid rather than a numeric id, hence the String[] argument.
        return UpdateQuery.builder().table("Notification").where("uuid = ?").whereArgs(new String[]{notificationEntity.getUuid()}).build();
    }
}
