/*
 * Fills four public fields of an InspectionDetailActivity, one per static setter, with a
 * PhotoLoader, an InspectionDetailPresenter2, a LocalizedStrings and a TimeTextFormatter. The
 * setters are independent, keep no state of their own and need no particular order. Each one
 * overwrites its field with the argument, null included.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.InspectionDetailActivity;

import app.inspection2.LocalizedStrings;
import app.inspection2.TimeTextFormatter;

import app.network.PhotoLoader;

import app.presenter.InspectionDetailPresenter2;

public final class InspectionDetailInjector {
    public static void injectPrimary(InspectionDetailActivity instance, PhotoLoader field) {
        instance.imageLoader = field;
    }

    public static void injectSecondary(InspectionDetailActivity instance, InspectionDetailPresenter2 field) {
        instance.presenter = field;
    }

    public static void injectTertiary(InspectionDetailActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }

    public static void injectQuaternary(InspectionDetailActivity instance, TimeTextFormatter field) {
        instance.textFormatter = field;
    }
}
