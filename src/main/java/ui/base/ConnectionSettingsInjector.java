/*
 * Sets the presenter field of a ConnectionSettingsActivity; a second call replaces the first
 * value.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.ConnectionSettingsActivity;

import app.presenter.ConnectionSettingsPresenter;

public final class ConnectionSettingsInjector {
    public static void injectPrimary(ConnectionSettingsActivity instance, ConnectionSettingsPresenter field) {
        instance.presenter = field;
    }
}
