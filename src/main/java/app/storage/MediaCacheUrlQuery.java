/*
 * Describes a lookup in "MediaCache" by url, with the selection "url = ?" and getUrl() as its
 * argument, matching MediaCacheContentMapper.d.
 */
package app.storage;

/**
 * Описание запроса получения объекта по url.
 *
 */
public class MediaCacheUrlQuery extends r8.a_2<MediaCacheEntity> {
        @Override
        public w8.a_2 b(MediaCacheEntity item) {
                return w8.a_2.b()
                        .a("MediaCache")
                        .b("url = ?")
                        .c(item.getUrl())
                        .a();
        }
}
