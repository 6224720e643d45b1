/*
 * Sets the presenter field of a MainActivity to a NotificationPresenter, with no checks.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.MainActivity;

import app.presenter.NotificationPresenter;

public final class MainInjector {
    public static void injectPrimary(MainActivity instance, NotificationPresenter field) {
        instance.presenter = field;
    }
}
