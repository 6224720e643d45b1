/*
 * Reads the current cursor row into an InspectionEntity from the four columns InspectionWriter
 * stores.
 */
package app.storage;

import android.database.Cursor;

public class InspectionReader extends t8.a_2<InspectionEntity> {
    @Override
    public InspectionEntity mapFromCursor(Cursor cursor) {
        // id is null-checked because getLong on a NULL column is implementation-defined; the other
        // three columns are read directly.
        final Long id = (!cursor.isNull(cursor.getColumnIndex("id")))? cursor.getLong(cursor.getColumnIndex("id")): null;
        final long inspectionId = cursor.getLong(cursor.getColumnIndex("inspectionId"));
        final long serviceId = cursor.getLong(cursor.getColumnIndex("serviceId"));
        final int isSent = cursor.getInt(cursor.getColumnIndex("isSent"));
        return new InspectionEntity(
                id,
                inspectionId,
                serviceId,
                isSent
        );
    }
}
