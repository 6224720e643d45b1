/*
 * Sets the presenter field of a ResetPasswordActivity to the given ResetPasswordPresenter, with no
 * checks.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.ResetPasswordActivity;

import app.presenter.ResetPasswordPresenter;

public final class ResetPasswordInjector {
    public static void injectPrimary(ResetPasswordActivity instance, ResetPasswordPresenter field) {
        instance.presenter = field;
    }
}
