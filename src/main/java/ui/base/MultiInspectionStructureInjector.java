/*
 * Sets the presenter field of a MultiInspectionStructureActivity to the given
 * InspectionListPresenter2, overwriting any earlier value.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.MultiInspectionStructureActivity;

import app.presenter.InspectionListPresenter2;

public final class MultiInspectionStructureInjector {
    public static void injectPrimary(MultiInspectionStructureActivity instance, InspectionListPresenter2 field) {
        instance.presenter = field;
    }
}
