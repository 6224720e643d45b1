/*
 * Tracks chunked upload progress for one unsent file. Create fixes totalChunks and starts
 * currentChunk at zero, and currentChunk is the only counter that can change afterwards.
 */
package app.storage

import androidx.room.PrimaryKey

/**
 * Сущность прогресса для chunk-отправки файлов
 */

data class UnSentChunkFileEntity(
        @PrimaryKey
        val id: Long?,
        val unSentFileId: Long,
        var currentChunk: Long,
        val totalChunks: Long
) {
    constructor() : this(null, 0L, 0L, 0L)

    companion object FACTORY {
        fun create(
                unSentFileId: Long,
                totalChunks: Long
        ): UnSentChunkFileEntity {
            // For example, a file split into 5 chunks starts as currentChunk 0 and totalChunks 5,
            // with the id left null.
            return UnSentChunkFileEntity(
                    null,
                    unSentFileId,
                    0L,
                    totalChunks
            )
        }
    }
}
