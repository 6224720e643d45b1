/*
 * Assembles the "MediaCache" table on b_2 from its content mapper, cursor mapper and url query, so
 * lookups go by url.
 */
package app.storage;

import p8.b_2;

/**
 * Таблица кэша медиа-контента.
 */
public class MediaCacheTable extends b_2<MediaCacheEntity> {
        public MediaCacheTable() {
                super(
                        new MediaCacheContentMapper(),
                        new MediaCacheCursorMapper(),
                        new MediaCacheUrlQuery()
                );
        }
}
