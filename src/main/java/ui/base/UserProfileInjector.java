/*
 * Sets a UserProfileActivity's presenter to a LoginFormPresenter and its resourceProvider to a
 * LocalizedStrings, through two static setters that share no state.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.UserProfileActivity;

import app.inspection2.LocalizedStrings;

import app.presenter.LoginFormPresenter;

public final class UserProfileInjector {
    public static void injectPrimary(UserProfileActivity instance, LoginFormPresenter field) {
        instance.presenter = field;
    }

    public static void injectSecondary(UserProfileActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
