/*
 * Sets two fields of an InspectionDynamicActivity: the PhotoLoader goes into the field named
 * dynamicUiHelper, and the InspectionDynamicPresenter goes into presenter.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.InspectionDynamicActivity;

import app.network.PhotoLoader;

import app.presenter.InspectionDynamicPresenter;

public final class InspectionDynamicInjector {
    public static void injectPrimary(InspectionDynamicActivity instance, PhotoLoader field) {
        instance.dynamicUiHelper = field;
    }

    public static void injectSecondary(InspectionDynamicActivity instance, InspectionDynamicPresenter field) {
        instance.presenter = field;
    }
}
