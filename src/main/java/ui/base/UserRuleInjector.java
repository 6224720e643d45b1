/*
 * Sets the presenter field of a UserRuleActivity to an AgreementPresenter3, with no checks.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.UserRuleActivity;

import app.presenter.AgreementPresenter3;

public final class UserRuleInjector {
    public static void injectPrimary(UserRuleActivity instance, AgreementPresenter3 field) {
        instance.presenter = field;
    }
}
