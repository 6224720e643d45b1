/*
 * Sets the presenter field of a SignUpVerifyActivity to an SmsCodePresenter, overwriting any
 * earlier value.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.SignUpVerifyActivity;

import app.presenter.SmsCodePresenter;

public final class SignUpVerifyInjector {
    public static void injectPrimary(SignUpVerifyActivity instance, SmsCodePresenter field) {
        instance.presenter = field;
    }
}
