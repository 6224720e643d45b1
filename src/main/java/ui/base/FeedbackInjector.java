/*
 * Sets the presenter field of a FeedbackActivity, storing the argument as it is, null included.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.FeedbackActivity;

import app.presenter.FeedbackPresenter;

public final class FeedbackInjector {
    public static void injectPrimary(FeedbackActivity instance, FeedbackPresenter field) {
        instance.presenter = field;
    }
}
