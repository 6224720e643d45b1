/*
 * Builds a w8.a_2 for Notification keyed by the string uuid, not a numeric id.
 */
package app.storage;

public class NotificationDeleter extends r8.a_2<NotificationEntity> {
    @Override
    public w8.a_2 b(NotificationEntity notificationEntity) {
        return w8.a_2.b().a("Notification").b("uuid = ?").c(new String[]{notificationEntity.getUuid()}).a();
    }
}
