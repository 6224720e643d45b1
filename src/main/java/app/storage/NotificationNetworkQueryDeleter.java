package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class NotificationNetworkQueryDeleter extends DefaultDeleteResolver<NotificationNetworkQueryEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(NotificationNetworkQueryEntity notificationNetworkQueryEntity) {
        // Matches rows by numeric id, unlike Notification, which uses uuid.
        return DeleteQuery.builder()
                .table("NotificationNetworkQuery")
                .where("id = ?")
                .whereArgs(new Long[]{notificationNetworkQueryEntity.getId()})
                .build();
    }
}
