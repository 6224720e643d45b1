/*
 * Gives TechnicalSupportFragment its FeedbackPresenter and LocalizedStrings by writing its public
 * fields directly; the setters write separate fields, so either may run first.
 */
package ui.base;

import ru.bradavik.asko.ui.fragments.TechnicalSupportFragment;
import app.presenter.FeedbackPresenter;
import app.inspection2.LocalizedStrings;

public final class TechnicalSupportFragmentInjector {
    public static void injectPrimary(TechnicalSupportFragment instance, FeedbackPresenter field) {
        instance.presenter = field;
    }

    public static void injectSecondary(TechnicalSupportFragment instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
