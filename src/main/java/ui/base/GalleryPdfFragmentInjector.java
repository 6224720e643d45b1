package ui.base;

import ru.bradavik.asko.ui.fragments.GalleryPdfFragment;
import app.presenter.MediaFilePresenter;

/**
 * Sets the fragment's presenter directly, so that field must remain public.
 */
public final class GalleryPdfFragmentInjector {
    public static void injectPrimary(GalleryPdfFragment instance, MediaFilePresenter field) {
        instance.presenter = field;
    }
}
