/*
 * Maps InspectionEntity to the four Inspection columns and names the table for w8.b_2 and, keyed
 * by "id = ?" on the entity id, for w8.e_2.
 */
package app.storage;

import android.content.ContentValues;

public class InspectionWriter extends v8.a_2<InspectionEntity> {
    @Override
    public ContentValues b(InspectionEntity inspectionEntity) {
        // Capacity 4 matches the puts below, the same four columns InspectionReader reads back.
        final ContentValues values = new ContentValues(4);
        values.put("id", inspectionEntity.getId());
        values.put("inspectionId", inspectionEntity.getInspectionId());
        values.put("serviceId", inspectionEntity.getServiceId());
        values.put("isSent", inspectionEntity.isSent());
        return values;
    }

    @Override
    public w8.b_2 c(InspectionEntity inspectionEntity) {
        return w8.b_2.b().a("Inspection").a();
    }

    @Override
    public w8.e_2 d(InspectionEntity inspectionEntity) {
        return w8.e_2.b().a("Inspection").b("id = ?").c(new Long[]{inspectionEntity.getId()}).a();
    }
}
