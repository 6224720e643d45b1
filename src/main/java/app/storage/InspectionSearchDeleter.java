/*
 * Builds a w8.a_2 for the InspectionSearch table with the condition "inspectionId = ?", keyed on
 * the entity's inspectionId rather than a row id.
 */
package app.storage;

public class InspectionSearchDeleter extends r8.a_2<InspectionSearchEntity> {

    @Override
    public w8.a_2 b(InspectionSearchEntity inspectionSearchEntity) {
        return w8.a_2.b()
                .a("InspectionSearch")
                .b("inspectionId = ?")
                .c(new Long[]{inspectionSearchEntity.getInspectionId()})
                .a();
    }
}
