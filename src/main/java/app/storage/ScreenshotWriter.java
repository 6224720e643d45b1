/*
 * Maps ScreenshotEntity to id, feedbackId and path and names the Screenshot table for w8.b_2 and,
 * with "id = ?" on the entity id, for w8.e_2.
 */
package app.storage;

import android.content.ContentValues;

public class ScreenshotWriter extends v8.a_2<ScreenshotEntity> {
    @Override
    public ContentValues b(ScreenshotEntity screenshotEntity) {
        final ContentValues values = new ContentValues(3);
        // A null id is put as a null value, not left out.
        values.put("id", screenshotEntity.getId());
        values.put("feedbackId", screenshotEntity.getFeedbackId());
        values.put("path", screenshotEntity.getPath());
        return values;
    }

    @Override
    public w8.b_2 c(ScreenshotEntity screenshotEntity) {
        return w8.b_2.b().a("Screenshot").a();
    }

    @Override
    public w8.e_2 d(ScreenshotEntity screenshotEntity) {
        return w8.e_2.b().a("Screenshot").b("id = ?").c(new Long[]{screenshotEntity.getId()}).a();
    }
}
