/*
 * Assembles the InspectionSearch write, read and delete mappers into the p8.b_2 for
 * InspectionSearchEntity.
 */
package app.storage;

public class InspectionSearchDao extends p8.b_2<InspectionSearchEntity> {
    public InspectionSearchDao() {
        super(
                new InspectionSearchWriteMapper(),
                new InspectionSearchReadMapper(),
                new InspectionSearchDeleter()
        );
    }
}
