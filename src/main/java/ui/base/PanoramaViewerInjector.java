/*
 * Sets the presenter field of a PanoramaViewerActivity to the given ImagePresenter, with no
 * checks.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.PanoramaViewerActivity;

import app.presenter.ImagePresenter;

public final class PanoramaViewerInjector {
    public static void injectPrimary(PanoramaViewerActivity instance, ImagePresenter field) {
        instance.presenter = field;
    }
}
