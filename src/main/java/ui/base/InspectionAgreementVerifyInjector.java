/*
 * Sets the presenter field of an InspectionAgreementVerifyActivity to an SmsConfirmPresenter,
 * storing the argument without checks.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.InspectionAgreementVerifyActivity;

import app.presenter.SmsConfirmPresenter;

public final class InspectionAgreementVerifyInjector {
    public static void injectPrimary(InspectionAgreementVerifyActivity instance, SmsConfirmPresenter field) {
        instance.presenter = field;
    }
}
