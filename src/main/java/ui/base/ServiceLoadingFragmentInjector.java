package ui.base;

import ru.bradavik.asko.ui.fragments.ServiceLoadingFragment;
import app.presenter.StartupPresenter;

/**
 * Sets the fragment's presenter directly, so that field must remain public.
 */
public final class ServiceLoadingFragmentInjector {
    public static void injectPrimary(ServiceLoadingFragment instance, StartupPresenter field) {
        instance.presenter = field;
    }
}
