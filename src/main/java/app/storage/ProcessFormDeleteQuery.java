/*
 * Builds a w8.a_2 on the ProcessForm table that matches the given entity's id through a bound
 * placeholder.
 */
package app.storage;

public class ProcessFormDeleteQuery extends r8.a_2<ProcessFormEntity> {
    @Override
    public w8.a_2 b(ProcessFormEntity processFormEntity) {
        return w8.a_2.b()
                .a(ProcessFormTableMapper.TABLE)
                .b(ProcessFormTableMapper.ID + " = ?")
                .c(processFormEntity.getId())
                .a();
    }
}
