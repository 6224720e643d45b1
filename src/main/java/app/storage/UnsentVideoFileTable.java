package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class UnsentVideoFileTable extends SQLiteTypeMapping<UnsentVideoFile> {
    /**
     * Binds the UnsentVideoFile mappers and delete query into one table type.
     */
    public UnsentVideoFileTable() {
        super(new UnsentVideoFileWriteMapper(), new UnsentVideoFileReadMapper(), new UnsentVideoFileDeleteQuery());
    }
}
