/*
 * Turns the current cursor row into an InspectionDetailEntity, leaving the cursor position
 * unchanged.
 */
package app.storage;

import android.database.Cursor;

public class InspectionDetailReader extends t8.a_2<InspectionDetailEntity> {
    public InspectionDetailReader() {
        super();
    }

    @Override
    public InspectionDetailEntity mapFromCursor(Cursor cursor) {
        // Checking isNull first keeps a NULL id as null, because what Cursor.getLong returns for
        // NULL is implementation-defined.
        final Long id = (!cursor.isNull(cursor.getColumnIndex("id")))? cursor.getLong(cursor.getColumnIndex("id")): null;
        final long inspectionId = cursor.getLong(cursor.getColumnIndex("inspectionId"));
        final String inspectionJson = cursor.getString(cursor.getColumnIndex("inspectionJson"));

        return new InspectionDetailEntity(id, inspectionId, inspectionJson);
    }
}
