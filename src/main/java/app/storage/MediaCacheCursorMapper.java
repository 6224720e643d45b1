/*
 * Rebuilds a MediaCacheEntity from a cursor row. No column is null-checked, and isCached comes
 * back as an int.
 */
package app.storage;

import android.database.Cursor;

import t8.a_2;

/**
 * Преобразовывает курсор с запроса в MediaCacheEntity.
 *
 */
public class MediaCacheCursorMapper extends a_2<MediaCacheEntity> {
        @Override
        public MediaCacheEntity mapFromCursor(Cursor cursor) {
                // For example, the row ("u", 1, 2, "img") gives MediaCacheEntity("u", 1, 2,
                // "img").
                String url = cursor.getString(cursor.getColumnIndex("url"));
                int isCached = cursor.getInt(cursor.getColumnIndex("isCached"));
                int countLinks = cursor.getInt(cursor.getColumnIndex("countLinks"));
                String fileType = cursor.getString(cursor.getColumnIndex("fileType"));
                return new MediaCacheEntity(url, isCached, countLinks, fileType);
        }

}
