package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class SessionTable extends SQLiteTypeMapping<SessionEntity> {
    public SessionTable() {
        // The write side is SessionTableMapper. Reading and deleting use the Session-named
        // classes.
        super(new SessionTableMapper(), new SessionReadMapper(), new SessionDeleteQuery());
    }
}
