package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Таблица кэша медиа-контента.
 */
public class MediaCacheTable extends SQLiteTypeMapping<MediaCacheEntity> {
        /**
         * All three parts key "MediaCache" rows by url rather than by an id.
         */
        public MediaCacheTable() {
                super(
                        new MediaCacheContentMapper(),
                        new MediaCacheCursorMapper(),
                        new MediaCacheUrlQuery()
                );
        }
}
