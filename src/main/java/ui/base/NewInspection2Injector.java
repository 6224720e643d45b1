/*
 * Fills five public fields of a NewInspection2Activity, one per static setter: an image loader, a
 * flow controller, a presenter, localized strings and a time formatter. The setters keep no state,
 * check nothing and may run in any order. Calling one twice keeps only the last argument.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.NewInspection2Activity;

import app.inspection.flow.InspectionFlowController;

import app.inspection2.LocalizedStrings;
import app.inspection2.TimeTextFormatter;

import app.network.PhotoLoader;

import app.presenter.NewInspectionPresenter5;

public final class NewInspection2Injector {
    public static void injectPrimary(NewInspection2Activity instance, PhotoLoader field) {
        instance.imageLoader = field;
    }

    public static void injectSecondary(NewInspection2Activity instance, InspectionFlowController field) {
        // The InspectionFlowController is kept in the field named helper.
        instance.helper = field;
    }

    public static void injectTertiary(NewInspection2Activity instance, NewInspectionPresenter5 field) {
        instance.presenter = field;
    }

    public static void injectQuaternary(NewInspection2Activity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }

    public static void injectQuinary(NewInspection2Activity instance, TimeTextFormatter field) {
        instance.textFormatter = field;
    }
}
