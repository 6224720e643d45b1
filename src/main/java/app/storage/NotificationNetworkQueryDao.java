/*
 * Combines NotificationQueryWriteMapper, NotificationQueryReadMapper and
 * NotificationNetworkQueryDeleter into the p8.b_2 for NotificationNetworkQueryEntity.
 */
package app.storage;

public class NotificationNetworkQueryDao extends p8.b_2<NotificationNetworkQueryEntity> {
    public NotificationNetworkQueryDao() {
        super(
                new NotificationQueryWriteMapper(),
                new NotificationQueryReadMapper(),
                new NotificationNetworkQueryDeleter()
        );
    }
}
