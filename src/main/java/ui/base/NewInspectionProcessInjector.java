/*
 * Sets a NewInspectionProcessActivity's presenter to an InspectionDetailPresenter3 and its
 * resourceProvider to a LocalizedStrings; the setters write separate fields and need no set order.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.NewInspectionProcessActivity;

import app.inspection2.LocalizedStrings;

import app.presenter.InspectionDetailPresenter3;

public final class NewInspectionProcessInjector {
    public static void injectPrimary(NewInspectionProcessActivity instance, InspectionDetailPresenter3 field) {
        instance.presenter = field;
    }

    public static void injectSecondary(NewInspectionProcessActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
