/*
 * Supplies the InspectionDetail column values and the table name for w8.b_2 and w8.e_2, with the
 * w8.e_2 one keyed on the entity id.
 */
package app.storage;

import android.content.ContentValues;

public class InspectionDetailWriter extends v8.a_2<InspectionDetailEntity> {
    public InspectionDetailWriter() {
        super();
    }

    @Override
    public ContentValues b(InspectionDetailEntity inspectionDetailEntity) {
        // Capacity 3 matches the three puts below, and a null id is put as a null value rather
        // than left out.
        final ContentValues values = new ContentValues(3);
        values.put("id", inspectionDetailEntity.getId());
        values.put("inspectionId", inspectionDetailEntity.getInspectionId());
        values.put("inspectionJson", inspectionDetailEntity.getInspectionJson());
        return values;
    }

    @Override
    public w8.b_2 c(InspectionDetailEntity inspectionDetailEntity) {
        return w8.b_2.b().a("InspectionDetail").a();
    }

    @Override
    public w8.e_2 d(InspectionDetailEntity inspectionDetailEntity) {
        return w8.e_2.b().a("InspectionDetail").b("id = ?").c(new Long[]{inspectionDetailEntity.getId()}).a();
    }
}
