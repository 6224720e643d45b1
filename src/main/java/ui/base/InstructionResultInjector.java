/*
 * Sets the presenter field of an InstructionResultActivity to the given
 * InstructionResultPresenter, storing it unchanged.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.InstructionResultActivity;

import app.presenter.InstructionResultPresenter;

public final class InstructionResultInjector {
    public static void injectPrimary(InstructionResultActivity instance, InstructionResultPresenter field) {
        instance.presenter = field;
    }
}
