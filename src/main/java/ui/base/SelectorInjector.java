/*
 * Sets a SelectorActivity's presenter to a SearchableListPresenter and its resourceProvider to a
 * LocalizedStrings; each setter writes one field and checks nothing.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.SelectorActivity;

import app.inspection2.LocalizedStrings;

import app.presenter.SearchableListPresenter;

public final class SelectorInjector {
    public static void injectPrimary(SelectorActivity instance, SearchableListPresenter field) {
        instance.presenter = field;
    }

    public static void injectSecondary(SelectorActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
