/*
 * Gives HMSRemoteMessageReceiver its NotificationOfflineInteractor and LocalizedStrings by writing
 * its fields directly, and each setter writes a different field.
 */
package ui.base;

import ru.bradavik.asko.mvp.interactors.hms.HMSRemoteMessageReceiver;
import app.inspection2.NotificationOfflineInteractor;
import app.inspection2.LocalizedStrings;

public final class HMSRemoteMessageReceiverInjector {
    public static void injectPrimary(HMSRemoteMessageReceiver instance, NotificationOfflineInteractor field) {
        instance.notificationOfflineInteractor = field;
    }

    /**
     * The call order against injectPrimary does not matter, and a null argument is stored as it
     * is.
     */
    public static void injectSecondary(HMSRemoteMessageReceiver instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
