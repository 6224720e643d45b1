package ui.base;

import ru.bradavik.asko.ui.activities.CallSupportFragment;

import app.presenter.ChooserPresenter;

/**
 * Writes the fragment's presenter field; it must stay public under that name.
 */
public final class CallSupportFragmentInjector {
    public static void injectPrimary(CallSupportFragment instance, ChooserPresenter field) {
        instance.presenter = field;
    }
}
