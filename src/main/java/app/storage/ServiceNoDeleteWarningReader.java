/*
 * Reads serviceId and warningJson from the current cursor row into a ServiceNoDeleteWarningEntity.
 */
package app.storage;

import android.database.Cursor;

public class ServiceNoDeleteWarningReader extends t8.a_2<ServiceNoDeleteWarningEntity> {
    @Override
    public ServiceNoDeleteWarningEntity mapFromCursor(Cursor cursor) {
        // Neither column is null-checked.
        final long serviceId = cursor.getLong(cursor.getColumnIndex("serviceId"));
        final String warningJson = cursor.getString(cursor.getColumnIndex("warningJson"));

        return new ServiceNoDeleteWarningEntity(serviceId, warningJson);
    }
}
