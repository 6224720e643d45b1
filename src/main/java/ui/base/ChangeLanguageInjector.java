/*
 * Sets the presenter field of a ChangeLanguageActivity to a LanguagePresenter; a null argument is
 * stored unchanged.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.ChangeLanguageActivity;

import app.presenter.LanguagePresenter;

public final class ChangeLanguageInjector {
    public static void injectPrimary(ChangeLanguageActivity instance, LanguagePresenter field) {
        instance.presenter = field;
    }
}
