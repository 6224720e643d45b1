/*
 * Sets a MakeAgreementTypeActivity's imageLoader to a PhotoLoader and its presenter to a
 * SignPresenter; the setters are independent and may run in either order.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.MakeAgreementTypeActivity;

import app.network.PhotoLoader;

import app.presenter.SignPresenter;

public final class MakeAgreementTypeInjector {
    public static void injectPrimary(MakeAgreementTypeActivity instance, PhotoLoader field) {
        instance.imageLoader = field;
    }

    public static void injectSecondary(MakeAgreementTypeActivity instance, SignPresenter field) {
        instance.presenter = field;
    }
}
