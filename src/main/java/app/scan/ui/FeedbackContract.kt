package app.scan.ui

import app.model.StoppedPayingAlertModel
import app.navigation.BaseNavigator

/**
 * Presenters of screens that an inspection whose payment stopped must not pass: the server's
 * stoppedPayingAlert is shown instead.
 */
interface FeedbackContract {

    /**
     * With an alert, shows it in a dialog that can't be dismissed: its main button runs onClose, its
     * call button dials the alert's phone through onCallPhone; returns true, and the caller must
     * stop. Without an alert returns false.
     */
    fun checkRequiredSteps(
        stoppedPayingAlert: StoppedPayingAlertModel?,
        navigator: BaseNavigator,
        onClose: () -> Unit,
        onCallPhone: (String) -> Unit
    ): Boolean {
        if (stoppedPayingAlert == null) return false
        navigator.showConfirmDialog(
            stoppedPayingAlert.alertTitle,
            stoppedPayingAlert.alertText,
            stoppedPayingAlert.alertMainButton,
            onClose,
            false,
            stoppedPayingAlert.alertCallButton,
            { onCallPhone(stoppedPayingAlert.phone) }
        )
        return true
    }
}
