/*
 * Builds a w8.a_2 on ProcessResult that matches inspectionId and isUnsentInspection together, so
 * every row sharing both values is selected.
 */
package app.storage;


public class ProcessResultDeleteQuery extends r8.a_2<ProcessResultEntity> {
    @Override
    public w8.a_2 b(ProcessResultEntity processResultEntity) {
        return w8.a_2.b()
                .a("ProcessResult")
                .b("inspectionId = ? AND isUnsentInspection = ?")
                .c(processResultEntity.getInspectionId(), processResultEntity.isUnsentInspection())
                .a();
    }
}
