/*
 * Sets an ErrorActivity's presenter to an InspectionStartPresenter and its resourceProvider to a
 * LocalizedStrings, each through its own independent static setter.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.ErrorActivity;

import app.inspection2.LocalizedStrings;

import app.presenter.InspectionStartPresenter;

public final class ErrorInjector {
    public static void injectPrimary(ErrorActivity instance, InspectionStartPresenter field) {
        instance.presenter = field;
    }

    public static void injectSecondary(ErrorActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
