/*
 * Sets the presenter field of a ResetPasswordVerifyActivity to an SmsConfirmPresenter2,
 * overwriting any earlier value.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.ResetPasswordVerifyActivity;

import app.presenter.SmsConfirmPresenter2;

public final class ResetPasswordVerifyInjector {
    public static void injectPrimary(ResetPasswordVerifyActivity instance, SmsConfirmPresenter2 field) {
        instance.presenter = field;
    }
}
