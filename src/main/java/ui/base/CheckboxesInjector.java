/*
 * Sets a CheckboxesActivity's presenter to a MultiSelectPresenter and its resourceProvider to a
 * LocalizedStrings; the setters share no state and their order does not matter.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.CheckboxesActivity;

import app.inspection2.LocalizedStrings;

import app.presenter.MultiSelectPresenter;

public final class CheckboxesInjector {
    public static void injectPrimary(CheckboxesActivity instance, MultiSelectPresenter field) {
        instance.presenter = field;
    }

    public static void injectSecondary(CheckboxesActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
