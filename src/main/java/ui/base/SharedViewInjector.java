package ui.base;

import app.view.SharedView;
import app.network.PhotoLoader;

/**
 * Sets the view's imageLoader directly, so that field must remain public.
 */
public final class SharedViewInjector {
    public static void injectPrimary(SharedView instance, PhotoLoader field) {
        instance.imageLoader = field;
    }
}
