/*
 * Fills four public fields of an InspectionFixingActivity through independent static setters that
 * keep no state of their own and can run in any order.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.InspectionFixingActivity;

import app.filter.SchedulerProvider;

import app.inspection2.LocalizedStrings;
import app.inspection2.LogInteractor;

import app.presenter.InspectionFixingPresenter;

public final class InspectionFixingInjector {
    public static void injectPrimary(InspectionFixingActivity instance, LogInteractor field) {
        // The LogInteractor is kept in the field named navigator.
        instance.navigator = field;
    }

    public static void injectSecondary(InspectionFixingActivity instance, InspectionFixingPresenter field) {
        instance.presenter = field;
    }

    public static void injectTertiary(InspectionFixingActivity instance, SchedulerProvider field) {
        // The SchedulerProvider is kept in the field named presenterConfiguration.
        instance.presenterConfiguration = field;
    }

    public static void injectQuaternary(InspectionFixingActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
