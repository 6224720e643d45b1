/*
 * Sets the presenter field of an InspectionNotPossibleActivity to the given
 * InspectionCommentPresenter2, with no null check.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.InspectionNotPossibleActivity;

import app.presenter.InspectionCommentPresenter2;

public final class InspectionNotPossibleInjector {
    public static void injectPrimary(InspectionNotPossibleActivity instance, InspectionCommentPresenter2 field) {
        instance.presenter = field;
    }
}
