/*
 * Sets the presenter field of a FormApproveActivity to the given FormFieldPresenter, with no
 * checks.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.FormApproveActivity;

import app.presenter.FormFieldPresenter;

public final class FormApproveInjector {
    public static void injectPrimary(FormApproveActivity instance, FormFieldPresenter field) {
        instance.presenter = field;
    }
}
