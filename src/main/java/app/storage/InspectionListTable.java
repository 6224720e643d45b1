/*
 * Hands the InspectionList write mapper, read mapper and delete query to the p8.b_2 parent.
 */
package app.storage;

public class InspectionListTable extends p8.b_2<InspectionListEntity> {
    public InspectionListTable() {
        super(new InspectionListWriteMapper(), new InspectionListReadMapper(), new InspectionListDeleteQuery());
    }
}
