/*
 * Builds a w8.a_2 for the NotificationNetworkQuery table from an "id = ?" condition and the
 * entity's id as the single value.
 */
package app.storage;

public class NotificationNetworkQueryDeleter extends r8.a_2<NotificationNetworkQueryEntity> {
    @Override
    public w8.a_2 b(NotificationNetworkQueryEntity notificationNetworkQueryEntity) {
        return w8.a_2.b()
                .a("NotificationNetworkQuery")
                .b("id = ?")
                .c(new Long[]{notificationNetworkQueryEntity.getId()})
                .a();
    }
}
