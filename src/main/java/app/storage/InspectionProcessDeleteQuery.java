/*
 * Builds a w8.a_2 on the literal InspectionProcess table that matches the entity's id through the
 * bound ? placeholder.
 */
package app.storage;

public class InspectionProcessDeleteQuery extends r8.a_2<InspectionProcessEntity> {
    @Override
    public w8.a_2 b(InspectionProcessEntity inspectionProcessEntity) {
        return w8.a_2.b()
                .a("InspectionProcess")
                .b("id = ?")
                .c(inspectionProcessEntity.getId())
                .a();
    }
}
