package ui.base;

import ru.bradavik.asko.ui.fragments.NewInspectionObjectCarFragment;
import app.presenter.NewInspectionPresenter4;

/**
 * Sets the fragment's presenter directly, so that field must remain public.
 */
public final class NewInspectionObjectCarFragmentInjector {
    public static void injectPrimary(NewInspectionObjectCarFragment instance, NewInspectionPresenter4 field) {
        instance.presenter = field;
    }
}
