/*
 * Fills four public fields of a ProcessActivity through independent static setters that check
 * nothing and may run in any order.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.ProcessActivity;

import app.inspection2.LocalizedStrings;

import app.filter.SchedulerProvider;

import app.network.PhotoLoader;

import app.presenter.ProcessPresenter;

import app.scan.ui.InspectionView;
import app.navigation.InspectionNavigator2;

public final class ProcessInjector {
    public static void injectPrimary(ProcessActivity instance, PhotoLoader field) {
        instance.imageLoader = field;
    }

    /**
     * The argument must be a ProcessPresenter parameterised with InspectionView and
     * InspectionNavigator2, or the call does not compile.
     */
    public static void injectSecondary(ProcessActivity instance, ProcessPresenter<InspectionView, InspectionNavigator2> field) {
        instance.presenter = field;
    }

    public static void injectTertiary(ProcessActivity instance, SchedulerProvider field) {
        // The SchedulerProvider is stored in the field named viewDependencies.
        instance.viewDependencies = field;
    }

    public static void injectQuaternary(ProcessActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
