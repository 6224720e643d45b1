package ui.base;

import ru.bradavik.asko.ui.fragments.NewInspectionPhotoFragment;
import app.presenter.InspectionSubmitPresenter;

/**
 * Sets the fragment's presenter directly, so that field must remain public.
 */
public final class NewInspectionPhotoFragmentInjector {
    public static void injectPrimary(NewInspectionPhotoFragment instance, InspectionSubmitPresenter field) {
        instance.presenter = field;
    }
}
