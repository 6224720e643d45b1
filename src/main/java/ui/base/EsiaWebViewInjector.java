/*
 * Sets the presenter of an EsiaWebViewActivity directly, so that field must remain public.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.esiawebview.EsiaWebViewActivity;
import app.esia.EsiaPresenter;

public final class EsiaWebViewInjector {
    public static void injectPrimary(EsiaWebViewActivity instance, EsiaPresenter field) {
        instance.presenter = field;
    }
}
