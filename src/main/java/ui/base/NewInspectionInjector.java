/*
 * Sets a NewInspectionActivity's presenter to an InspectionFeaturePresenter and its
 * resourceProvider to a LocalizedStrings, through two independent static setters that check
 * nothing.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.NewInspectionActivity;

import app.inspection2.LocalizedStrings;

import app.presenter.InspectionFeaturePresenter;

public final class NewInspectionInjector {
    public static void injectPrimary(NewInspectionActivity instance, InspectionFeaturePresenter field) {
        instance.presenter = field;
    }

    public static void injectSecondary(NewInspectionActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
