/*
 * Sets the presenter and resourceProvider of a ConfirmDeleteAccountActivity directly, so both
 * fields must remain public.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.deleteaccount.ConfirmDeleteAccountActivity;
import auth.ui.LoginPresenter;
import app.inspection2.LocalizedStrings;

public final class ConfirmDeleteAccountInjector {
    /**
     * Takes auth.ui's LoginPresenter, not the app.presenter one that the login fragment gets.
     */
    public static void injectPrimary(ConfirmDeleteAccountActivity instance, LoginPresenter field) {
        instance.presenter = field;
    }

    public static void injectSecondary(ConfirmDeleteAccountActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
