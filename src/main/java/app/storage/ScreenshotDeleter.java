/*
 * Builds a w8.a_2 for the Screenshot table from "id = ?" and the entity id.
 */
package app.storage;

public class ScreenshotDeleter extends r8.a_2<ScreenshotEntity> {
    @Override
    public w8.a_2 b(ScreenshotEntity screenshotEntity) {
        return w8.a_2.b().a("Screenshot").b("id = ?").c(new Long[]{screenshotEntity.getId()}).a();
    }
}
