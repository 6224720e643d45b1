/*
 * Sets an InstructionFormActivity's presenter to an InspectionDetailPresenter and its
 * resourceProvider to a LocalizedStrings; the two setters are independent and can run in either
 * order.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.InstructionFormActivity;

import app.inspection2.LocalizedStrings;

import app.presenter.InspectionDetailPresenter;

public final class InstructionFormInjector {
    public static void injectPrimary(InstructionFormActivity instance, InspectionDetailPresenter field) {
        instance.presenter = field;
    }

    public static void injectSecondary(InstructionFormActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
