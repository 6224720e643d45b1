/*
 * Fills five public fields of a ProcessFileActivity through static setters that keep no state,
 * check nothing and may run in any order. Two of the setters take different presenter types and
 * write them to two separate presenter fields, so neither presenter replaces the other.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.ProcessFileActivity;

import app.filter.SchedulerProvider;

import app.inspection2.LocalizedStrings;
import app.inspection2.TimeTextFormatter;

import app.presenter.ProcessInspectionPresenter;
import app.presenter.InspectionStepsPresenter;

public final class ProcessFileInjector {
    public static void injectPrimary(ProcessFileActivity instance, SchedulerProvider field) {
        // The SchedulerProvider is stored in the field named presenterConfiguration.
        instance.presenterConfiguration = field;
    }

    public static void injectSecondary(ProcessFileActivity instance, ProcessInspectionPresenter field) {
        instance.processResultFilePresenter = field;
    }

    public static void injectTertiary(ProcessFileActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }

    /**
     * The InspectionStepsPresenter goes to selectStepProcessFilePresenter, separate from
     * processResultFilePresenter above.
     */
    public static void injectQuaternary(ProcessFileActivity instance, InspectionStepsPresenter field) {
        instance.selectStepProcessFilePresenter = field;
    }

    public static void injectQuinary(ProcessFileActivity instance, TimeTextFormatter field) {
        // The TimeTextFormatter is stored in the field named stepsFileStorage.
        instance.stepsFileStorage = field;
    }
}
