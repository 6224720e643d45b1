/*
 * Hands the Session table mapper, read mapper and delete query to the p8.b_2 parent.
 */
package app.storage;

public class SessionTable extends p8.b_2<SessionEntity> {
    public SessionTable() {
        super(new SessionTableMapper(), new SessionReadMapper(), new SessionDeleteQuery());
    }
}
