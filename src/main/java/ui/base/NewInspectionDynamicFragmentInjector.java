package ui.base;

import ru.bradavik.asko.ui.fragments.NewInspectionDynamicFragment;
import app.presenter.InspectionFieldsPresenter;

/**
 * Sets the fragment's presenter directly, so that field must remain public.
 */
public final class NewInspectionDynamicFragmentInjector {
    public static void injectPrimary(NewInspectionDynamicFragment instance, InspectionFieldsPresenter field) {
        instance.presenter = field;
    }
}
