/*
 * Reads serviceId and statusListJson from the current cursor row into a ServiceStatusListEntity;
 * neither column is null-checked.
 */
package app.storage;

import android.database.Cursor;

public class ServiceStatusListReader extends t8.a_2<ServiceStatusListEntity> {
    @Override
    public ServiceStatusListEntity mapFromCursor(Cursor cursor) {
        final long serviceId = cursor.getLong(cursor.getColumnIndex("serviceId"));
        final String statusListJson = cursor.getString(cursor.getColumnIndex("statusListJson"));
        return new ServiceStatusListEntity(
                serviceId,
                statusListJson
        );
    }
}
