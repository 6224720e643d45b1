package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class ScreenshotDeleter extends DefaultDeleteResolver<ScreenshotEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(ScreenshotEntity screenshotEntity) {
        // Matches Screenshot rows by id, the same key ScreenshotWriter updates on.
        return DeleteQuery.builder().table("Screenshot").where("id = ?").whereArgs(new Long[]{screenshotEntity.getId()}).build();
    }
}
