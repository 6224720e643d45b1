package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Combines the UnSentFile mappers, which key rows by the "id" column through recordId.
 */
public class UnSentFileDao extends SQLiteTypeMapping<UnSentFile> {
    public UnSentFileDao() {
        super(
                new UnSentFileWriter(),
                new UnSentFileReader(),
                new UnSentFileDeleter()
        );
    }
}
