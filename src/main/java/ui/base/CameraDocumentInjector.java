/*
 * Sets the presenter field of a CameraDocumentActivity to the given CameraPresenter, with no null
 * check.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.CameraDocumentActivity;

import app.presenter.CameraPresenter;

public final class CameraDocumentInjector {
    public static void injectPrimary(CameraDocumentActivity instance, CameraPresenter field) {
        instance.presenter = field;
    }
}
