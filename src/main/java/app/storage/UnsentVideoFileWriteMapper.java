/*
 * Turns an UnsentVideoFile into column values, and into w8 values that carry the string
 * "UnSentVideoFile", the second of them keyed by its id field.
 */
package app.storage;

import android.content.ContentValues;

public class UnsentVideoFileWriteMapper extends v8.a_2<UnsentVideoFile> {
    @Override
    public ContentValues b(UnsentVideoFile obj) {
        // Capacity 5 matches the five puts below, and null fields are put as null values.
        ContentValues values = new ContentValues(5);
        values.put("id", obj.id);
        values.put("unSentFileId", obj.unSentFileId);
        values.put("currentChunk", obj.currentChunk);
        values.put("totalChunks", obj.totalChunks);
        values.put("videoIndex", obj.videoIndex);
        return values;
    }

    @Override
    public w8.b_2 c(UnsentVideoFile obj) {
        return w8.b_2.b().a("UnSentVideoFile").a();
    }

    @Override
    public w8.e_2 d(UnsentVideoFile obj) {
        return w8.e_2.b().a("UnSentVideoFile").b("id = ?").c(new Long[]{obj.id}).a();
    }
}
