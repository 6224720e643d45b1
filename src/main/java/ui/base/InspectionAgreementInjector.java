/*
 * Sets an InspectionAgreementActivity's presenter and resourceProvider fields through two static
 * setters that each write one field directly, so calling one again only replaces that field.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.InspectionAgreementActivity;

import app.inspection2.LocalizedStrings;

import app.presenter.InspectionAgreementPresenter;

public final class InspectionAgreementInjector {
    public static void injectPrimary(InspectionAgreementActivity instance, InspectionAgreementPresenter field) {
        instance.presenter = field;
    }

    public static void injectSecondary(InspectionAgreementActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
