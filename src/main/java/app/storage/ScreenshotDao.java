package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Combines the Screenshot writer, reader and deleter, all keyed by id.
 */
public class ScreenshotDao extends SQLiteTypeMapping<ScreenshotEntity> {
    public ScreenshotDao() {
        super(
                new ScreenshotWriter(),
                new ScreenshotReader(),
                new ScreenshotDeleter()
        );
    }
}
