package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class NotificationQueryWriteMapper extends DefaultPutResolver<NotificationNetworkQueryEntity> {
    @Override
    public ContentValues mapToContentValues(NotificationNetworkQueryEntity obj) {
        // Capacity 8 matches the eight columns put below.
        ContentValues values = new ContentValues(8);
        // id is written even when null. ContentValues keeps the key with a null value.
        values.put("id", obj.getId());
        values.put("uuid", obj.getUuid());
        values.put("queryType", obj.getQueryType());
        values.put("queryJsonData", obj.getQueryJsonData());
        values.put("offlineMoment", obj.getOfflineMoment());
        values.put("isSent", obj.isSent());
        values.put("apiVersion", obj.getApiVersion());
        values.put("useInProgress", obj.getUseInProgress());
        return values;
    }

    @Override
    public InsertQuery mapToInsertQuery(NotificationNetworkQueryEntity obj) {
        return InsertQuery.builder().table("NotificationNetworkQuery").build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(NotificationNetworkQueryEntity obj) {
        // The filter matches on id, the same column the read mapper checks for NULL.
        return UpdateQuery.builder().table("NotificationNetworkQuery").where("id = ?").whereArgs(new Long[]{obj.getId()}).build();
    }
}
