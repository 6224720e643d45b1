/*
 * Sets a NewInspectionCallActivity's imageLoader, router and presenter fields, one per static
 * setter; none reads another's field, so they can run in any order.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.NewInspectionCallActivity;

import app.inspection.flow.InspectionFlowController;

import app.network.PhotoLoader;

import app.presenter.NewInspectionPresenter;

public final class NewInspectionCallInjector {
    public static void injectPrimary(NewInspectionCallActivity instance, PhotoLoader field) {
        instance.imageLoader = field;
    }

    public static void injectSecondary(NewInspectionCallActivity instance, InspectionFlowController field) {
        // The InspectionFlowController is stored in the field named router.
        instance.router = field;
    }

    public static void injectTertiary(NewInspectionCallActivity instance, NewInspectionPresenter field) {
        instance.presenter = field;
    }
}
