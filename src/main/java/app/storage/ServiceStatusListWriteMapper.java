/*
 * Turns a ServiceStatusList entity into two column values, and into w8 values that carry the
 * string "ServiceStatusList".
 */
package app.storage;

import android.content.ContentValues;

public class ServiceStatusListWriteMapper extends v8.a_2<ServiceStatusListEntity> {
    @Override
    public ContentValues b(ServiceStatusListEntity obj) {
        // No id column is written, so capacity 2 covers just serviceId and statusListJson.
        ContentValues values = new ContentValues(2);
        values.put("serviceId", obj.getServiceId());
        values.put("statusListJson", obj.getStatusListJson());
        return values;
    }

    @Override
    public w8.b_2 c(ServiceStatusListEntity obj) {
        return w8.b_2.b().a("ServiceStatusList").a();
    }

    @Override
    public w8.e_2 d(ServiceStatusListEntity obj) {
        // Rows are matched on serviceId, so that column acts as the key here.
        return w8.e_2.b().a("ServiceStatusList").b("serviceId = ?").c(new Long[]{obj.getServiceId()}).a();
    }
}
