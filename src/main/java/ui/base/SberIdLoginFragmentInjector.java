package ui.base;

import ru.bradavik.asko.ui.fragments.SberIdLoginFragment;
import app.presenter.SberIdAuthPresenter2;

/**
 * Sets the fragment's presenter directly, so that field must remain public.
 */
public final class SberIdLoginFragmentInjector {
    public static void injectPrimary(SberIdLoginFragment instance, SberIdAuthPresenter2 field) {
        instance.presenter = field;
    }
}
