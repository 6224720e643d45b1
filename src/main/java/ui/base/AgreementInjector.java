/*
 * Sets an AgreementActivity's presenter and resourceProvider fields; the two static setters touch
 * separate fields and may run in any order.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.AgreementActivity;

import app.inspection2.LocalizedStrings;

import app.presenter.AgreementPresenter;

public final class AgreementInjector {
    public static void injectPrimary(AgreementActivity instance, AgreementPresenter field) {
        instance.presenter = field;
    }

    public static void injectSecondary(AgreementActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
