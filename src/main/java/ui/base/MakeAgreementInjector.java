/*
 * Sets a MakeAgreementActivity's imageLoader to a PhotoLoader and its presenter to an
 * AgreementPresenter2, each through its own setter with no shared state.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.MakeAgreementActivity;

import app.network.PhotoLoader;

import app.presenter.AgreementPresenter2;

public final class MakeAgreementInjector {
    public static void injectPrimary(MakeAgreementActivity instance, PhotoLoader field) {
        instance.imageLoader = field;
    }

    public static void injectSecondary(MakeAgreementActivity instance, AgreementPresenter2 field) {
        instance.presenter = field;
    }
}
