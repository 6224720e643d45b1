/*
 * Sets a SberApp2AppActivity's presenter to a SberIdAuthPresenter and its resourceProvider to a
 * LocalizedStrings; the setters are independent and may run in either order.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.SberApp2AppActivity;

import app.inspection2.LocalizedStrings;

import app.presenter.SberIdAuthPresenter;

public final class SberApp2AppInjector {
    public static void injectPrimary(SberApp2AppActivity instance, SberIdAuthPresenter field) {
        instance.presenter = field;
    }

    public static void injectSecondary(SberApp2AppActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
