/*
 * Gives LoginFragment its LoginPresenter2 and LocalizedStrings by writing its fields directly, one
 * field per setter, so call order does not matter.
 */
package ui.base;

import ru.bradavik.asko.ui.fragments.LoginFragment;
import app.presenter.LoginPresenter2;
import app.inspection2.LocalizedStrings;

public final class LoginFragmentInjector {
    public static void injectPrimary(LoginFragment instance, LoginPresenter2 field) {
        instance.presenter = field;
    }

    public static void injectSecondary(LoginFragment instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
