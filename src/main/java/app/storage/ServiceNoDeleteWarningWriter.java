/*
 * Stores serviceId and warningJson and names the ServiceNoDeleteWarning table for w8.b_2 and, with
 * "serviceId = ?" on the entity's serviceId, for w8.e_2.
 */
package app.storage;

import android.content.ContentValues;

public class ServiceNoDeleteWarningWriter extends v8.a_2<ServiceNoDeleteWarningEntity> {
    @Override
    public ContentValues b(ServiceNoDeleteWarningEntity serviceNoDeleteWarningEntity) {
        // Capacity 2 fits the two columns; no separate id column is written, so serviceId is the
        // key in both this writer and the deleter.
        final ContentValues values = new ContentValues(2);
        values.put("serviceId", serviceNoDeleteWarningEntity.getServiceId());
        values.put("warningJson", serviceNoDeleteWarningEntity.getWarningJson());

        return values;
    }

    @Override
    public w8.b_2 c(ServiceNoDeleteWarningEntity serviceNoDeleteWarningEntity) {
        return w8.b_2.b().a("ServiceNoDeleteWarning").a();
    }

    @Override
    public w8.e_2 d(ServiceNoDeleteWarningEntity serviceNoDeleteWarningEntity) {
        return w8.e_2.b().a("ServiceNoDeleteWarning").b("serviceId = ?").c(new Long[]{serviceNoDeleteWarningEntity.getServiceId()}).a();
    }
}
