package ui.base;

import ru.bradavik.asko.ui.fragments.NewInspectionServiceFragment;
import app.presenter.NewInspectionPresenter3;

/**
 * Sets the fragment's presenter directly, so that field must remain public.
 */
public final class NewInspectionServiceFragmentInjector {
    public static void injectPrimary(NewInspectionServiceFragment instance, NewInspectionPresenter3 field) {
        instance.presenter = field;
    }
}
