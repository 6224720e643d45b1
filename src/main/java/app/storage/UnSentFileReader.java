/*
 * Builds an UnSentFile from the current cursor row. It starts from the empty constructor and sets
 * each numeric field only when its column is not NULL, so a NULL stays null rather than an
 * implementation-defined getLong or getInt result.
 */
package app.storage;

import android.database.Cursor;

public class UnSentFileReader extends t8.a_2<UnSentFile> {
    @Override
    public UnSentFile mapFromCursor(Cursor cursor) {
        final UnSentFile unSentFile = new UnSentFile();

        if (!cursor.isNull(cursor.getColumnIndex("id"))) {
            unSentFile.recordId = cursor.getLong(cursor.getColumnIndex("id"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("inspectionId"))) {
            unSentFile.inspectionId = cursor.getLong(cursor.getColumnIndex("inspectionId"));
        }

        // The four string columns here, and fileHash below, are read without a null check, so NULL
        // handling for them is left to the Cursor implementation.
        unSentFile.processHash = cursor.getString(cursor.getColumnIndex("processHash"));
        unSentFile.instructionHash = cursor.getString(cursor.getColumnIndex("instructionHash"));
        unSentFile.type = cursor.getString(cursor.getColumnIndex("type"));
        unSentFile.fileMetaJson = cursor.getString(cursor.getColumnIndex("fileMetaJson"));

        if (!cursor.isNull(cursor.getColumnIndex("multiIndex"))) {
            unSentFile.multiIndex = cursor.getInt(cursor.getColumnIndex("multiIndex"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("isSent"))) {
            unSentFile.isSent = cursor.getInt(cursor.getColumnIndex("isSent"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("fromGallery"))) {
            unSentFile.fromGallery = cursor.getInt(cursor.getColumnIndex("fromGallery"));
        }

        unSentFile.fileHash = cursor.getString(cursor.getColumnIndex("fileHash"));

        // For example, a row with chunkSize NULL and fileSize 2048 gives chunkSize null and
        // fileSize 2048L.
        if (!cursor.isNull(cursor.getColumnIndex("chunkSize"))) {
            unSentFile.chunkSize = cursor.getLong(cursor.getColumnIndex("chunkSize"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("userId"))) {
            unSentFile.userId = (cursor.getInt(cursor.getColumnIndex("userId")));
        }

        if (!cursor.isNull(cursor.getColumnIndex("fileSize"))) {
            unSentFile.fileSize = cursor.getLong(cursor.getColumnIndex("fileSize"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("useInProgress"))) {
            unSentFile.useInProgress = cursor.getInt(cursor.getColumnIndex("useInProgress"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("fromFrontCamera"))) {
            unSentFile.fromFrontCamera = cursor.getInt(cursor.getColumnIndex("fromFrontCamera"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("isPanorama"))) {
            unSentFile.isPanorama = cursor.getInt(cursor.getColumnIndex("isPanorama"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("isScan"))) {
            unSentFile.isScan = cursor.getInt(cursor.getColumnIndex("isScan"));
        }

        // The cursor is not moved, so the caller steps through rows.
        return unSentFile;
    }
}
