package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Combines the notification query mappers with a deleter keyed by id.
 */
public class NotificationNetworkQueryDao extends SQLiteTypeMapping<NotificationNetworkQueryEntity> {
    public NotificationNetworkQueryDao() {
        super(
                new NotificationQueryWriteMapper(),
                new NotificationQueryReadMapper(),
                new NotificationNetworkQueryDeleter()
        );
    }
}
