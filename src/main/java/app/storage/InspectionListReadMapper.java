/*
 * Rebuilds an InspectionListEntity from the current cursor row, reading four columns by name and
 * passing them to its constructor.
 */
package app.storage;

import android.database.Cursor;

public class InspectionListReadMapper extends t8.a_2<InspectionListEntity>{
    @Override
    public InspectionListEntity mapFromCursor(Cursor cursor) {
        // id stays null when its column is SQL NULL; the other three columns are read without that
        // check.
        Long id = null;
        if (!cursor.isNull(cursor.getColumnIndex("id"))) {
            id = cursor.getLong(cursor.getColumnIndex("id"));
        }

        long inspectionId = cursor.getLong(cursor.getColumnIndex("inspectionId"));
        String inspectionJson = cursor.getString(cursor.getColumnIndex("inspectionJson"));
        String relation = cursor.getString(cursor.getColumnIndex("relation"));

        return new InspectionListEntity(id, inspectionId, inspectionJson, relation);
    }
}
