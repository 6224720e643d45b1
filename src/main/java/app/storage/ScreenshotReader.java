/*
 * Reads the current cursor row into a ScreenshotEntity.
 */
package app.storage;

import android.database.Cursor;

public class ScreenshotReader extends t8.a_2<ScreenshotEntity> {
    @Override
    public ScreenshotEntity mapFromCursor(Cursor cursor) {
        // A NULL id stays null rather than whatever getLong would give for NULL.
        final Long id = (!cursor.isNull(cursor.getColumnIndex("id"))) ? cursor.getLong(cursor.getColumnIndex("id")) : null;
        final long feedbackId = cursor.getLong(cursor.getColumnIndex("feedbackId"));
        final String path = cursor.getString(cursor.getColumnIndex("path"));


        return new ScreenshotEntity(id, feedbackId, path);
    }
}
