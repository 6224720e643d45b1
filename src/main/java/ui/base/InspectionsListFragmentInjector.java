/*
 * Hands dependencies to an InspectionsListFragment by plain field assignment, one dependency type
 * per method, so the fragment gets them without a constructor. Values are stored as passed, with
 * no null check, and a later call for the same field replaces the earlier value.
 */
package ui.base;

import ru.bradavik.asko.ui.fragments.InspectionsListFragment;
import app.presenter.InspectionListPresenter;
import app.network.PhotoLoader;
import ru.bradavik.asko.ui.views.FeedbackButtonView;
import app.inspection2.LocalizedStrings;
import app.session.SessionManager;
import app.inspection.flow.InspectionFlowController;
import app.inspection2.TimeTextFormatter;

/**
 * Seven setters, each writing its own public field, so call order does not matter.
 */
public final class InspectionsListFragmentInjector {
    public static void injectPrimary(InspectionsListFragment instance, InspectionListPresenter field) {
        instance.presenter = field;
    }

    public static void injectSecondary(InspectionsListFragment instance, PhotoLoader field) {
        instance.imageLoader = field;
    }

    public static void injectTertiary(InspectionsListFragment instance, FeedbackButtonView field) {
        instance.feedbackButton = field;
    }

    public static void injectQuaternary(InspectionsListFragment instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }

    public static void injectQuinary(InspectionsListFragment instance, SessionManager field) {
        instance.appState = field;
    }

    public static void injectSenary(InspectionsListFragment instance, InspectionFlowController field) {
        // The InspectionFlowController is stored in newInspection2Factory, so the field name and
        // the type differ; search by type when tracing it.
        instance.newInspection2Factory = field;
    }

    public static void injectSeptenary(InspectionsListFragment instance, TimeTextFormatter field) {
        instance.textFormatter = field;
    }
}
