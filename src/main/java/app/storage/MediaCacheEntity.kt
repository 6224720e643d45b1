/*
 * Room entity, keyed by URL, that records a media file's cache state, link count and file type.
 * Because the URL is the primary key there is one row per URL, and create requires every column
 * explicitly.
 */
package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "media_cache")
data class MediaCacheEntity(
    @PrimaryKey @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "is_cached") var isCached: Int, // 0 - not cached, 1 - cached, 2 - on queue
    @ColumnInfo(name = "count_links") var countLinks: Int, // 0 - unnecessary storing, >=1 - need to can cache
    @ColumnInfo(name = "file_type") val fileType: String,
) {
    /**
     * An empty URL and zero state and count serve as placeholders.
     */
    constructor() : this("", 0, 0, "")

    companion object MediaCacheFactory {
        fun create(
            url: String,
            isCached: Int,
            countLinks: Int,
            fileType: String
        ): MediaCacheEntity {
            return MediaCacheEntity(url, isCached, countLinks, fileType)
        }
    }
}
