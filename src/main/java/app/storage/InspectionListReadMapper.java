package app.storage;

import android.database.Cursor;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class InspectionListReadMapper extends DefaultGetResolver<InspectionListEntity>{
    @Override
    public InspectionListEntity mapFromCursor(Cursor cursor) {
        Long id = null;
        // Only id is null-checked in this mapper.
        if (!cursor.isNull(cursor.getColumnIndex("id"))) {
            id = cursor.getLong(cursor.getColumnIndex("id"));
        }

        // inspectionId goes into a primitive long, so it has no null state.
        long inspectionId = cursor.getLong(cursor.getColumnIndex("inspectionId"));
        String inspectionJson = cursor.getString(cursor.getColumnIndex("inspectionJson"));
        String relation = cursor.getString(cursor.getColumnIndex("relation"));

        return new InspectionListEntity(id, inspectionId, inspectionJson, relation);
    }
}
