package app.storage;

import android.database.Cursor;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class ServiceStatusListReader extends DefaultGetResolver<ServiceStatusListEntity> {
    @Override
    public ServiceStatusListEntity mapFromCursor(Cursor cursor) {
        // serviceId is the key the deleter matches on. It is read with no NULL check.
        final long serviceId = cursor.getLong(cursor.getColumnIndex("serviceId"));
        final String statusListJson = cursor.getString(cursor.getColumnIndex("statusListJson"));
        return new ServiceStatusListEntity(
                serviceId,
                statusListJson
        );
    }
}
