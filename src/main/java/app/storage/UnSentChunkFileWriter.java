package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class UnSentChunkFileWriter extends DefaultPutResolver<UnSentChunkFileEntity> {
    @Override
    public ContentValues mapToContentValues(UnSentChunkFileEntity data) {
        // Four slots for the four columns below.
        final ContentValues values = new ContentValues(4);
        values.put("id", data.getId());
        values.put("unSentFileId", data.getUnSentFileId());
        values.put("currentChunk", data.getCurrentChunk());
        values.put("totalChunks", data.getTotalChunks());
        return values;
    }

    @Override
    public InsertQuery mapToInsertQuery(UnSentChunkFileEntity data) {
        return InsertQuery.builder().table("UnSentChunkFile").build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(UnSentChunkFileEntity data) {
        // Updates match on id, so the entity must carry the id it was read with.
        return UpdateQuery.builder().table("UnSentChunkFile").where("id = ?").whereArgs(new Long[]{data.getId()}).build();
    }
}
