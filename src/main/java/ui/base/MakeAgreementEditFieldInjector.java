/*
 * Sets the presenter field of a MakeAgreementEditFieldActivity to an InspectionCommentPresenter,
 * storing null as given.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.MakeAgreementEditFieldActivity;

import app.presenter.InspectionCommentPresenter;

public final class MakeAgreementEditFieldInjector {
    public static void injectPrimary(MakeAgreementEditFieldActivity instance, InspectionCommentPresenter field) {
        instance.presenter = field;
    }
}
