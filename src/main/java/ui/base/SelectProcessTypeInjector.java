/*
 * Sets a SelectProcessTypeActivity's imageLoader to a PhotoLoader and its presenter to an
 * OfflineProcessesPresenter; the two setters share no state and need no order.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.SelectProcessTypeActivity;

import app.network.PhotoLoader;

import app.presenter.OfflineProcessesPresenter;

public final class SelectProcessTypeInjector {
    public static void injectPrimary(SelectProcessTypeActivity instance, PhotoLoader field) {
        instance.imageLoader = field;
    }

    public static void injectSecondary(SelectProcessTypeActivity instance, OfflineProcessesPresenter field) {
        instance.presenter = field;
    }
}
