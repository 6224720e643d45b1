package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class InspectionListWriteMapper extends DefaultPutResolver<InspectionListEntity> {
    @Override
    public ContentValues mapToContentValues(InspectionListEntity obj) {
        ContentValues values = new ContentValues(4);
        // id is put into the values, so the row carries the entity's id as given.
        values.put("id", obj.getId());
        values.put("inspectionId", obj.getInspectionId());
        values.put("inspectionJson", obj.getInspectionJson());
        values.put("relation", obj.getRelation());
        return values;
    }

    @Override
    public InsertQuery mapToInsertQuery(InspectionListEntity obj) {
        return InsertQuery.builder().table("InspectionList").build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(InspectionListEntity obj) {
        // Matches on id, the same key that InspectionListDeleteQuery uses.
        return UpdateQuery.builder().table("InspectionList").where("id = ?").whereArgs(new Long[]{obj.getId()}).build();
    }
}
