package ui.base;

import ru.bradavik.asko.ui.fragments.AboutFragment;
import app.inspection2.LocalizedStrings;

/**
 * Sets the fragment's resourceProvider directly, so that field must remain public.
 */
public final class AboutFragmentInjector {
    public static void injectPrimary(AboutFragment instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
