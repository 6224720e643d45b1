package ui.base;

import ru.bradavik.asko.ui.fragments.FilterFragment;
import app.presenter.FilterPresenter;

/**
 * Sets the fragment's presenter directly, so that field must remain public.
 */
public final class FilterFragmentInjector {
    public static void injectPrimary(FilterFragment instance, FilterPresenter field) {
        instance.presenter = field;
    }
}
