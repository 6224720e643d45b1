/*
 * Sets the presenter field of a SignUpActivity to the given RegisterPresenter, with no checks.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.SignUpActivity;

import app.presenter.RegisterPresenter;

public final class SignUpInjector {
    public static void injectPrimary(SignUpActivity instance, RegisterPresenter field) {
        instance.presenter = field;
    }
}
