/*
 * Sets the presenter field of a SberIdSignUpActivity to the given SberIdPresenter2, with no
 * checks.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.SberIdSignUpActivity;

import app.presenter.SberIdPresenter2;

public final class SberIdSignUpInjector {
    public static void injectPrimary(SberIdSignUpActivity instance, SberIdPresenter2 field) {
        instance.presenter = field;
    }
}
