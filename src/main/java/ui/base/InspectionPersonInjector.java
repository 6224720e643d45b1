/*
 * Sets the presenter field of an InspectionPersonActivity to an InsuranceFormPresenter,
 * overwriting any earlier value.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.InspectionPersonActivity;

import app.presenter.InsuranceFormPresenter;

public final class InspectionPersonInjector {
    public static void injectPrimary(InspectionPersonActivity instance, InsuranceFormPresenter field) {
        instance.presenter = field;
    }
}
