package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class UnsentVideoFileWriteMapper extends DefaultPutResolver<UnsentVideoFile> {
    @Override
    public ContentValues mapToContentValues(UnsentVideoFile obj) {
        ContentValues values = new ContentValues(5);
        // All five fields are boxed, so a null field is stored as a null value for its column.
        values.put("id", obj.id);
        values.put("unSentFileId", obj.unSentFileId);
        values.put("currentChunk", obj.currentChunk);
        values.put("totalChunks", obj.totalChunks);
        values.put("videoIndex", obj.videoIndex);
        return values;
    }

    @Override
    public InsertQuery mapToInsertQuery(UnsentVideoFile obj) {
        return InsertQuery.builder().table("UnSentVideoFile").build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(UnsentVideoFile obj) {
        // Matches on id. The delete query uses the same table name and key.
        return UpdateQuery.builder().table("UnSentVideoFile").where("id = ?").whereArgs(new Long[]{obj.id}).build();
    }
}
