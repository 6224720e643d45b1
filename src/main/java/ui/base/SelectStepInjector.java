/*
 * Sets the presenter field of a SelectStepActivity to the given InspectionStepsPresenter2, without
 * checks.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.SelectStepActivity;

import app.presenter.InspectionStepsPresenter2;

public final class SelectStepInjector {
    public static void injectPrimary(SelectStepActivity instance, InspectionStepsPresenter2 field) {
        instance.presenter = field;
    }
}
