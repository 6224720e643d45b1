package ui.base;

import ru.bradavik.asko.ui.fragments.gtnselectmethod.GtnSelectLoginMethodFragment;
import presentation.GtnSelectLoginMethodPresenter;

/**
 * Sets the fragment's presenter directly, so that field must remain public.
 */
public final class GtnSelectLoginMethodFragmentInjector {
    public static void injectPrimary(GtnSelectLoginMethodFragment instance, GtnSelectLoginMethodPresenter field) {
        instance.presenter = field;
    }
}
