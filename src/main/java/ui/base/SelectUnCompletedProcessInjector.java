/*
 * Sets three public fields of a SelectUnCompletedProcessActivity through independent static
 * setters that may run in any order.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.SelectUnCompletedProcessActivity;

import app.filter.SchedulerProvider;

import app.network.PhotoLoader;

import app.presenter.InspectionListPresenter4;

public final class SelectUnCompletedProcessInjector {
    public static void injectPrimary(SelectUnCompletedProcessActivity instance, PhotoLoader field) {
        // The PhotoLoader is stored in the field named navigator.
        instance.navigator = field;
    }

    public static void injectSecondary(SelectUnCompletedProcessActivity instance, InspectionListPresenter4 field) {
        instance.presenter = field;
    }

    public static void injectTertiary(SelectUnCompletedProcessActivity instance, SchedulerProvider field) {
        // The SchedulerProvider is stored in the field named dataStore.
        instance.dataStore = field;
    }
}
