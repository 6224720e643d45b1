/*
 * Joins the Notification writer, reader and deleter into the p8.b_2 for NotificationEntity.
 */
package app.storage;

public class NotificationDao extends p8.b_2<NotificationEntity> {
    public NotificationDao() {
        super(
                new NotificationWriter(),
                new NotificationReader(),
                new NotificationDeleter()
        );
    }
}
