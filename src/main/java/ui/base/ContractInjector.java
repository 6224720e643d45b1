/*
 * Sets the presenter field of a ContractActivity to the given ContractPresenter without any
 * checks.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.ContractActivity;

import app.presenter.ContractPresenter;

public final class ContractInjector {
    public static void injectPrimary(ContractActivity instance, ContractPresenter field) {
        instance.presenter = field;
    }
}
