/*
 * Writes a MediaCacheEntity to the "MediaCache" table, which has no id column. The url is the key
 * that d matches on, as MediaCacheUrlQuery also does.
 */
package app.storage;

import android.content.ContentValues;

import v8.a_2;
import w8.b_2;
import w8.e_2;

/**
 * Преобразовывает сущность кэша медиа-контента в ContentValue.
 *
 */
public class MediaCacheContentMapper extends a_2<MediaCacheEntity> {
        @Override
        public ContentValues b(MediaCacheEntity item) {
                // Capacity 4 matches the four puts, and their names are the ones
                // MediaCacheCursorMapper reads back.
                ContentValues values = new ContentValues(4);
                values.put("url", item.getUrl());
                values.put("isCached", item.isCached());
                values.put("countLinks", item.getCountLinks());
                values.put("fileType", item.getFileType());
                return values;
        }

        @Override
        public b_2 c(MediaCacheEntity item) {
                return b_2.b().a("MediaCache").a();
        }

        @Override
        public e_2 d(MediaCacheEntity item) {
                // Entities with the same url produce the same selection.
                return e_2.b().a("MediaCache").b("url = ?").c(item.getUrl()).a();
        }
}
