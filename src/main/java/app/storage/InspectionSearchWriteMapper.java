package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class InspectionSearchWriteMapper extends DefaultPutResolver<InspectionSearchEntity> {
    @Override
    public ContentValues mapToContentValues(InspectionSearchEntity obj) {
        ContentValues values = new ContentValues(2);
        // inspectionId is both a stored column and the filter key below.
        values.put("inspectionId", obj.getInspectionId());
        values.put("searchText", obj.getSearchText());
        return values;
    }

    @Override
    public InsertQuery mapToInsertQuery(InspectionSearchEntity obj) {
        return InsertQuery.builder().table("InspectionSearch").build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(InspectionSearchEntity obj) {
        // Matches on inspectionId, the key InspectionSearchReadMapper reads as nullable.
        return UpdateQuery.builder().table("InspectionSearch").where("inspectionId = ?").whereArgs(new Long[]{obj.getInspectionId()}).build();
    }
}
