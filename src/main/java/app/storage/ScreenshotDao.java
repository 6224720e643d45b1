/*
 * Wires the Screenshot writer, reader and deleter into the p8.b_2 for ScreenshotEntity.
 */
package app.storage;

public class ScreenshotDao extends p8.b_2<ScreenshotEntity> {
    public ScreenshotDao() {
        super(
                new ScreenshotWriter(),
                new ScreenshotReader(),
                new ScreenshotDeleter()
        );
    }
}
