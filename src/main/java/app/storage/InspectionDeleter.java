/*
 * Builds a w8.a_2 from the Inspection table name, an "id = ?" condition and the entity id.
 */
package app.storage;

public class InspectionDeleter extends r8.a_2<InspectionEntity> {
    @Override
    public w8.a_2 b(InspectionEntity inspectionEntity) {
        return w8.a_2.b().a("Inspection").b("id = ?").c(new Long[]{inspectionEntity.getId()}).a();
    }
}
