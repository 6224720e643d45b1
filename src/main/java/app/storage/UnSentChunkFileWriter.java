/*
 * Maps UnSentChunkFileEntity to four UnSentChunkFile columns and names that table for w8.b_2 and,
 * with "id = ?" on the entity id, for w8.e_2.
 */
package app.storage;

import android.content.ContentValues;

public class UnSentChunkFileWriter extends v8.a_2<UnSentChunkFileEntity> {
    @Override
    public ContentValues b(UnSentChunkFileEntity data) {
        // The same four columns are read back by UnSentChunkFileReader.
        final ContentValues values = new ContentValues(4);
        values.put("id", data.getId());
        values.put("unSentFileId", data.getUnSentFileId());
        values.put("currentChunk", data.getCurrentChunk());
        values.put("totalChunks", data.getTotalChunks());
        return values;
    }

    @Override
    public w8.b_2 c(UnSentChunkFileEntity data) {
        return w8.b_2.b().a("UnSentChunkFile").a();
    }

    @Override
    public w8.e_2 d(UnSentChunkFileEntity data) {
        return w8.e_2.b().a("UnSentChunkFile").b("id = ?").c(new Long[]{data.getId()}).a();
    }
}
