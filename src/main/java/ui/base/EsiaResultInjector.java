/*
 * Sets the presenter and imageLoader of an EsiaResultActivity directly, so both fields must remain
 * public.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.esiaresult.EsiaResultActivity;
import app.esia.EsiaResultPresenter;
import app.network.PhotoLoader;

public final class EsiaResultInjector {
    public static void injectPrimary(EsiaResultActivity instance, EsiaResultPresenter field) {
        instance.presenter = field;
    }

    /**
     * The PhotoLoader goes into the field named imageLoader.
     */
    public static void injectSecondary(EsiaResultActivity instance, PhotoLoader field) {
        instance.imageLoader = field;
    }
}
