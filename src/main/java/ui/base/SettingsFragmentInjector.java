package ui.base;

import ru.bradavik.asko.ui.fragments.SettingsFragment;
import app.presenter.SettingsPresenter;

/**
 * Sets the fragment's presenter directly, so that field must remain public.
 */
public final class SettingsFragmentInjector {
    public static void injectPrimary(SettingsFragment instance, SettingsPresenter field) {
        instance.presenter = field;
    }
}
