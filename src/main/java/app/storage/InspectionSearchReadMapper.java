/*
 * Rebuilds an InspectionSearchEntity from the cursor's current row using its inspectionId and
 * searchText columns.
 */
package app.storage;

import android.database.Cursor;

public class InspectionSearchReadMapper extends t8.a_2<InspectionSearchEntity> {
    @Override
    public InspectionSearchEntity mapFromCursor(Cursor cursor) {
        // inspectionId is left null when the column is SQL NULL.
        Long inspectionId = null;
        if (!cursor.isNull(cursor.getColumnIndex("inspectionId"))) {
            inspectionId = cursor.getLong(cursor.getColumnIndex("inspectionId"));
        }

        String searchText = cursor.getString(cursor.getColumnIndex("searchText"));

        return new InspectionSearchEntity(inspectionId, searchText);
    }
}
