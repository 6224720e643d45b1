package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class InspectionWriter extends DefaultPutResolver<InspectionEntity> {
    @Override
    public ContentValues mapToContentValues(InspectionEntity inspectionEntity) {
        // Four slots, one for each column.
        final ContentValues values = new ContentValues(4);
        values.put("id", inspectionEntity.getId());
        values.put("inspectionId", inspectionEntity.getInspectionId());
        values.put("serviceId", inspectionEntity.getServiceId());
        values.put("isSent", inspectionEntity.isSent());
        return values;
    }

    @Override
    public InsertQuery mapToInsertQuery(InspectionEntity inspectionEntity) {
        return InsertQuery.builder().table("Inspection").build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(InspectionEntity inspectionEntity) {
        // Matches on the row id, not inspectionId. InspectionDeleter uses the same key.
        return UpdateQuery.builder().table("Inspection").where("id = ?").whereArgs(new Long[]{inspectionEntity.getId()}).build();
    }
}
