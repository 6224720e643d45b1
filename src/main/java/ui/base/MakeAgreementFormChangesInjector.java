/*
 * Sets a MakeAgreementFormChangesActivity's presenter to an InspectionFormPresenter and its
 * resourceProvider to a LocalizedStrings; each setter writes only its own field, so their order
 * does not matter.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.MakeAgreementFormChangesActivity;

import app.inspection2.LocalizedStrings;

import app.presenter.InspectionFormPresenter;

public final class MakeAgreementFormChangesInjector {
    public static void injectPrimary(MakeAgreementFormChangesActivity instance, InspectionFormPresenter field) {
        instance.presenter = field;
    }

    public static void injectSecondary(MakeAgreementFormChangesActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
