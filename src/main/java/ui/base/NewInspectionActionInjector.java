/*
 * Sets three public fields of a NewInspectionActionActivity through independent static setters
 * that write straight through without checks, so any order works.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.NewInspectionActionActivity;

import app.inspection.flow.InspectionFlowController;

import app.network.PhotoLoader;

import app.presenter.NewInspectionOfflinePresenter;

public final class NewInspectionActionInjector {
    public static void injectPrimary(NewInspectionActionActivity instance, PhotoLoader field) {
        instance.imageLoader = field;
    }

    public static void injectSecondary(NewInspectionActionActivity instance, InspectionFlowController field) {
        // The InspectionFlowController is stored in the field named router.
        instance.router = field;
    }

    public static void injectTertiary(NewInspectionActionActivity instance, NewInspectionOfflinePresenter field) {
        instance.presenter = field;
    }
}
