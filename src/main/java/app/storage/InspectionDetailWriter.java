package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class InspectionDetailWriter extends DefaultPutResolver<InspectionDetailEntity> {
    public InspectionDetailWriter() {
        super();
    }

    @Override
    public ContentValues mapToContentValues(InspectionDetailEntity inspectionDetailEntity) {
        // Three slots, one for each column below.
        final ContentValues values = new ContentValues(3);
        values.put("id", inspectionDetailEntity.getId());
        values.put("inspectionId", inspectionDetailEntity.getInspectionId());
        values.put("inspectionJson", inspectionDetailEntity.getInspectionJson());
        return values;
    }

    @Override
    public InsertQuery mapToInsertQuery(InspectionDetailEntity inspectionDetailEntity) {
        // Names only the InspectionDetail table.
        return InsertQuery.builder().table("InspectionDetail").build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(InspectionDetailEntity inspectionDetailEntity) {
        // Matches the row on id, the column the reader treats as nullable.
        return UpdateQuery.builder().table("InspectionDetail").where("id = ?").whereArgs(new Long[]{inspectionDetailEntity.getId()}).build();
    }
}
