package ui.base;

import ru.bradavik.asko.ui.fragments.NewInspectionPersonFragment;
import app.presenter.NewInspectionPresenter6;

/**
 * Sets the fragment's presenter directly, so that field must remain public.
 */
public final class NewInspectionPersonFragmentInjector {
    public static void injectPrimary(NewInspectionPersonFragment instance, NewInspectionPresenter6 field) {
        instance.presenter = field;
    }
}
