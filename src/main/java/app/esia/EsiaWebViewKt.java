package app.esia;

import ru.bradavik.asko.ui.activities.esiawebview.EsiaWebViewActivity;

/**
 * A static helper that only sets the activity's presenter field.
 */
public final class EsiaWebViewKt {
    // Injects the presenter into the activity's field.
    public static void bindController(EsiaWebViewActivity bindController, EsiaPresenter controller) {
        bindController.presenter = controller;
    }

}
