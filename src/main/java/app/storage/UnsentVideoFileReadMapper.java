/*
 * Rebuilds an UnsentVideoFile from the current cursor row, starting from the empty constructor and
 * copying each column into its public field.
 */
package app.storage;

import android.database.Cursor;

public class UnsentVideoFileReadMapper extends t8.a_2<UnsentVideoFile> {
    @Override
    public UnsentVideoFile mapFromCursor(Cursor cursor) {
        UnsentVideoFile entity = new UnsentVideoFile();
        // Every column is null-checked, so a SQL NULL leaves the matching boxed field null;
        // videoIndex is read as an int and the rest as longs.
        if (!cursor.isNull(cursor.getColumnIndex("id"))) {
            entity.id = cursor.getLong(cursor.getColumnIndex("id"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("unSentFileId"))) {
            entity.unSentFileId = cursor.getLong(cursor.getColumnIndex("unSentFileId"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("currentChunk"))) {
            entity.currentChunk = cursor.getLong(cursor.getColumnIndex("currentChunk"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("totalChunks"))) {
            entity.totalChunks = cursor.getLong(cursor.getColumnIndex("totalChunks"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("videoIndex"))) {
            entity.videoIndex = cursor.getInt(cursor.getColumnIndex("videoIndex"));
        }
        return entity;
    }
}
