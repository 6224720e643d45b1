package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class NotificationDeleter extends DefaultDeleteResolver<NotificationEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(NotificationEntity notificationEntity) {
        // Notifications are keyed by the uuid string, so the argument array is String[].
        return DeleteQuery.builder().table("Notification").where("uuid = ?").whereArgs(new String[]{notificationEntity.getUuid()}).build();
    }
}
