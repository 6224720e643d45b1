/*
 * Wires the Inspection writer, reader and deleter into one p8.b_2 for InspectionEntity.
 */
package app.storage;

public class InspectionDao extends p8.b_2<InspectionEntity> {
    public InspectionDao() {
        super(
                new InspectionWriter(),
                new InspectionReader(),
                new InspectionDeleter()
        );
    }
}
