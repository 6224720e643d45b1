/*
 * Turns an InspectionSearch entity into two column values, and into w8 values that carry the
 * string "InspectionSearch".
 */
package app.storage;

import android.content.ContentValues;

public class InspectionSearchWriteMapper extends v8.a_2<InspectionSearchEntity> {
    @Override
    public ContentValues b(InspectionSearchEntity obj) {
        ContentValues values = new ContentValues(2);
        values.put("inspectionId", obj.getInspectionId());
        values.put("searchText", obj.getSearchText());
        return values;
    }

    @Override
    public w8.b_2 c(InspectionSearchEntity obj) {
        return w8.b_2.b().a("InspectionSearch").a();
    }

    @Override
    public w8.e_2 d(InspectionSearchEntity obj) {
        // Matched on inspectionId, the only key-like column this mapper writes, so searchText
        // plays no part in the match.
        return w8.e_2.b().a("InspectionSearch").b("inspectionId = ?").c(new Long[]{obj.getInspectionId()}).a();
    }
}
