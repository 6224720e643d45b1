/*
 * Sets the notificationOfflineInteractor and resourceProvider of a GMSRemoteMessageReceiver
 * directly, so both fields must remain public.
 */
package ui.base;

import ru.bradavik.asko.mvp.interactors.gms.GMSRemoteMessageReceiver;
import app.inspection2.NotificationOfflineInteractor;
import app.inspection2.LocalizedStrings;

public final class GMSRemoteMessageReceiverInjector {
    public static void injectPrimary(GMSRemoteMessageReceiver instance, NotificationOfflineInteractor field) {
        instance.notificationOfflineInteractor = field;
    }

    /**
     * Each setter writes only its own field, so the two calls are independent of each other.
     */
    public static void injectSecondary(GMSRemoteMessageReceiver instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
