/*
 * Fills a SelectNextInspectionFragment's image loader, string provider, presenter and time
 * formatter by direct assignment, with each method taking the dependency it stores. Arguments are
 * stored as given, without null checks, and a repeated call overwrites the previous value.
 */
package ui.base;

import ru.bradavik.asko.ui.fragments.SelectNextInspectionFragment;
import app.network.PhotoLoader;
import app.inspection2.LocalizedStrings;
import app.presenter.InspectionPresenter2;
import app.inspection2.TimeTextFormatter;

/**
 * Four setters, each writing its own public field, so call order does not matter.
 */
public final class SelectNextInspectionFragmentInjector {
    public static void injectPrimary(SelectNextInspectionFragment instance, PhotoLoader field) {
        instance.imageLoader = field;
    }

    public static void injectSecondary(SelectNextInspectionFragment instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }

    /**
     * Unlike in InspectionsListFragmentInjector, the presenter here is the third setter rather
     * than the first.
     */
    public static void injectTertiary(SelectNextInspectionFragment instance, InspectionPresenter2 field) {
        instance.presenter = field;
    }

    public static void injectQuaternary(SelectNextInspectionFragment instance, TimeTextFormatter field) {
        instance.textFormatter = field;
    }
}
