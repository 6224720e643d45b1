/*
 * Turns a NotificationNetworkQuery entity into eight column values, and into w8 values that carry
 * the string "NotificationNetworkQuery", the second of them keyed by id.
 */
package app.storage;

import android.content.ContentValues;

public class NotificationQueryWriteMapper extends v8.a_2<NotificationNetworkQueryEntity> {
    @Override
    public ContentValues b(NotificationNetworkQueryEntity obj) {
        // Capacity 8 matches the eight puts below, and the column names mirror those that
        // NotificationQueryReadMapper reads back.
        ContentValues values = new ContentValues(8);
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
    public w8.b_2 c(NotificationNetworkQueryEntity obj) {
        return w8.b_2.b().a("NotificationNetworkQuery").a();
    }

    @Override
    public w8.e_2 d(NotificationNetworkQueryEntity obj) {
        // Picks the row through "id = ?", with the entity's id as the single bound argument.
        return w8.e_2.b().a("NotificationNetworkQuery").b("id = ?").c(new Long[]{obj.getId()}).a();
    }
}
