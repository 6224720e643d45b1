/*
 * Sets the presenter field of an AppUpdateActivity, overwriting any earlier value with no null
 * check.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.AppUpdateActivity;

import app.presenter.AppUpdatePresenter;

public final class AppUpdateInjector {
    public static void injectPrimary(AppUpdateActivity instance, AppUpdatePresenter field) {
        instance.presenter = field;
    }
}
