/*
 * Sets the resourceProvider and appState fields of a CameraHintActivity directly, so both must
 * remain public.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.camerahint.CameraHintActivity;
import app.inspection2.LocalizedStrings;
import app.session.SessionManager;

public final class CameraHintInjector {
    public static void injectPrimary(CameraHintActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }

    /**
     * This writes only appState, so it and injectPrimary may run in either order.
     */
    public static void injectSecondary(CameraHintActivity instance, SessionManager field) {
        instance.appState = field;
    }
}
