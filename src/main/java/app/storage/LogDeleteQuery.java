/*
 * Builds a w8.a_2 on the literal Log table that matches the entity's id.
 */
package app.storage;

public class LogDeleteQuery extends r8.a_2<LogEntity> {
    @Override
    public w8.a_2 b(LogEntity LogEntity) {
        return w8.a_2.b()
                .a("Log")
                .b("id = ?")
                .c(LogEntity.getId())
                .a();
    }
}
