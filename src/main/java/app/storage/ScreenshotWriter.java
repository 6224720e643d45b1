package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ScreenshotWriter extends DefaultPutResolver<ScreenshotEntity> {
    @Override
    public ContentValues mapToContentValues(ScreenshotEntity screenshotEntity) {
        // Three slots, one for each column.
        final ContentValues values = new ContentValues(3);
        values.put("id", screenshotEntity.getId());
        values.put("feedbackId", screenshotEntity.getFeedbackId());
        values.put("path", screenshotEntity.getPath());
        return values;
    }

    @Override
    public InsertQuery mapToInsertQuery(ScreenshotEntity screenshotEntity) {
        return InsertQuery.builder().table("Screenshot").build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ScreenshotEntity screenshotEntity) {
        // Matches on id. ScreenshotDeleter uses the same key.
        return UpdateQuery.builder().table("Screenshot").where("id = ?").whereArgs(new Long[]{screenshotEntity.getId()}).build();
    }
}
