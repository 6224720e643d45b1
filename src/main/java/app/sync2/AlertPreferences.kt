/*
 * Keeps per-language flags for whether the confirm alert was shown, in an in-memory concurrent
 * map, so nothing survives the instance, and a language never set reads as false.
 */
package app.sync2

import java.util.concurrent.ConcurrentHashMap

class AlertPreferences {

    companion object {
        private const val CONFIRM_SHOW_ALERT_SUFFIX = "confirm_alert_show_"
    }

    private val cache = ConcurrentHashMap<String, Any>()

    fun isConfirmAlertShown(language: String): Boolean =
        (cache[CONFIRM_SHOW_ALERT_SUFFIX + language] as? Boolean) ?: false

    fun setConfirmAlertShown(language: String, isAlertShown: Boolean) {
        cache[CONFIRM_SHOW_ALERT_SUFFIX + language] = isAlertShown
    }
}
