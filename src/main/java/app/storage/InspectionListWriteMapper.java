/*
 * Turns an InspectionList entity into column values, and into w8 values that carry the string
 * "InspectionList", the second of them keyed by id.
 */
package app.storage;

import android.content.ContentValues;

public class InspectionListWriteMapper extends v8.a_2<InspectionListEntity> {
    @Override
    public ContentValues b(InspectionListEntity obj) {
        // Capacity 4 matches the four columns put below, so the map need not grow.
        ContentValues values = new ContentValues(4);
        values.put("id", obj.getId());
        values.put("inspectionId", obj.getInspectionId());
        values.put("inspectionJson", obj.getInspectionJson());
        values.put("relation", obj.getRelation());
        return values;
    }

    @Override
    public w8.b_2 c(InspectionListEntity obj) {
        return w8.b_2.b().a("InspectionList").a();
    }

    @Override
    public w8.e_2 d(InspectionListEntity obj) {
        return w8.e_2.b().a("InspectionList").b("id = ?").c(new Long[]{obj.getId()}).a();
    }
}
