package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * Описание запроса получения объекта по url.
 *
 */
public class MediaCacheUrlQuery extends DefaultDeleteResolver<MediaCacheEntity> {
        @Override
        public DeleteQuery mapToDeleteQuery(MediaCacheEntity item) {
                // The url is the row key here, so it is matched as an exact string.
                return DeleteQuery.builder()
                        .table("MediaCache")
                        .where("url = ?")
                        .whereArgs(item.getUrl())
                        .build();
        }
}
