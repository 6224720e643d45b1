package app.storage;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Преобразовывает сущность кэша медиа-контента в ContentValue.
 *
 */
public class MediaCacheContentMapper extends DefaultPutResolver<MediaCacheEntity> {
        @Override
        public ContentValues mapToContentValues(MediaCacheEntity item) {
                // There are four columns and no id. url is the key, used by d below and by
                // MediaCacheUrlQuery.
                ContentValues values = new ContentValues(4);
                values.put("url", item.getUrl());
                values.put("isCached", item.isCached());
                values.put("countLinks", item.getCountLinks());
                values.put("fileType", item.getFileType());
                return values;
        }

        @Override
        public InsertQuery mapToInsertQuery(MediaCacheEntity item) {
                return InsertQuery.builder().table("MediaCache").build();
        }

        @Override
        public UpdateQuery mapToUpdateQuery(MediaCacheEntity item) {
                // Matching is on url alone, so the url written must equal the one used to find the
                // row.
                return UpdateQuery.builder().table("MediaCache").where("url = ?").whereArgs(item.getUrl()).build();
        }
}
