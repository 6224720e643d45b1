/*
 * Turns a Session entity into a w8.a_2 keyed by its id through the "id = ?" clause.
 */
package app.storage;

public class SessionDeleteQuery extends r8.a_2<SessionEntity>{
    @Override
    public w8.a_2 b(SessionEntity obj) {
        return w8.a_2.b()
                .a("Session")
                .b("id = ?")
                .c(new Long[]{obj.getId()})
                .a();
    }
}
