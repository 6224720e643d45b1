/*
 * Fills four public fields of a ProcessTutorialActivity with a PhotoLoader, an
 * InspectionPresenter, a LocalizedStrings and a TimeTextFormatter. Each static setter writes one
 * field straight through, with no shared state. The setters may therefore run in any order, and a
 * repeat call simply replaces the earlier value.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.ProcessTutorialActivity;

import app.inspection2.LocalizedStrings;
import app.inspection2.TimeTextFormatter;

import app.network.PhotoLoader;

import app.presenter.InspectionPresenter;

public final class ProcessTutorialInjector {
    public static void injectPrimary(ProcessTutorialActivity instance, PhotoLoader field) {
        instance.imageLoader = field;
    }

    public static void injectSecondary(ProcessTutorialActivity instance, InspectionPresenter field) {
        instance.presenter = field;
    }

    public static void injectTertiary(ProcessTutorialActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }

    public static void injectQuaternary(ProcessTutorialActivity instance, TimeTextFormatter field) {
        instance.textFormatter = field;
    }
}
