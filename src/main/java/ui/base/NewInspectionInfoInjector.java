/*
 * Sets a NewInspectionInfoActivity's imageLoader to a PhotoLoader and its presenter to a
 * NewInspectionPresenter2; each setter writes one field and checks nothing.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.NewInspectionInfoActivity;

import app.network.PhotoLoader;

import app.presenter.NewInspectionPresenter2;

public final class NewInspectionInfoInjector {
    public static void injectPrimary(NewInspectionInfoActivity instance, PhotoLoader field) {
        instance.imageLoader = field;
    }

    public static void injectSecondary(NewInspectionInfoActivity instance, NewInspectionPresenter2 field) {
        instance.presenter = field;
    }
}
