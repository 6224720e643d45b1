/*
 * Reads the current cursor row into an UnSentChunkFileEntity holding id, unSentFileId and the
 * chunk position.
 */
package app.storage;

import android.database.Cursor;

public class UnSentChunkFileReader extends t8.a_2<UnSentChunkFileEntity> {
    @Override
    public UnSentChunkFileEntity mapFromCursor(Cursor cursor) {
        // Only id can come back null; the chunk counters go through getLong directly.
        final Long id = cursor.isNull(cursor.getColumnIndex("id")) ? null : cursor.getLong(cursor.getColumnIndex("id"));
        final long unSentFileId = cursor.getLong(cursor.getColumnIndex("unSentFileId"));
        final long currentChunk = cursor.getLong(cursor.getColumnIndex("currentChunk"));
        final long totalChunks = cursor.getLong(cursor.getColumnIndex("totalChunks"));

        return new UnSentChunkFileEntity(id, unSentFileId, currentChunk, totalChunks);
    }
}
