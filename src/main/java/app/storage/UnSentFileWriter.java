/*
 * Writes all seventeen UnSentFile fields to the UnSentFile table and names it for w8.b_2 and, with
 * "id = ?" on recordId, for w8.e_2.
 */
package app.storage;

import android.content.ContentValues;

public class UnSentFileWriter extends v8.a_2<UnSentFile> {
    @Override
    public ContentValues b(UnSentFile unSentFile) {
        // Capacity 17 matches the puts; null fields are put as null values, the mirror of the
        // reader's null checks.
        final ContentValues values = new ContentValues(17);
        values.put("id", unSentFile.recordId);
        values.put("inspectionId", unSentFile.inspectionId);
        values.put("processHash", unSentFile.processHash);
        values.put("instructionHash", unSentFile.instructionHash);
        values.put("type", unSentFile.type);
        values.put("fileMetaJson", unSentFile.fileMetaJson);
        values.put("multiIndex", unSentFile.multiIndex);
        values.put("isSent", unSentFile.isSent);
        values.put("fromGallery", unSentFile.fromGallery);
        values.put("fileHash", unSentFile.fileHash);
        values.put("chunkSize", unSentFile.chunkSize);
        values.put("userId", unSentFile.userId);
        values.put("fileSize", unSentFile.fileSize);
        values.put("useInProgress", unSentFile.useInProgress);
        values.put("fromFrontCamera", unSentFile.fromFrontCamera);
        values.put("isPanorama", unSentFile.isPanorama);
        values.put("isScan", unSentFile.isScan);
        return values;
    }

    @Override
    public w8.b_2 c(UnSentFile unSentFile) {
        return w8.b_2.b().a("UnSentFile").a();
    }

    @Override
    public w8.e_2 d(UnSentFile unSentFile) {
        // The single array value is recordId, which fills the one ? in the condition.
        return w8.e_2.b().a("UnSentFile").b("id = ?").c(new Long[] {unSentFile.recordId}).a();
    }
}
