package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Combines the Notification mappers. The writer and deleter both key rows by uuid.
 */
public class NotificationDao extends SQLiteTypeMapping<NotificationEntity> {
    public NotificationDao() {
        super(
                new NotificationWriter(),
                new NotificationReader(),
                new NotificationDeleter()
        );
    }
}
