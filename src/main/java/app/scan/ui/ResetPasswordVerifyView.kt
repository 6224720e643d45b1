package app.scan.ui

import app.model.WaitMode

/**
 * Contract for confirming a password reset with the SMS code and the new password.
 */
interface ResetPasswordVerifyView : BaseView {
    fun showProgress(waitingText: String)
    fun hideProgress()
    fun showTimer(timerText: String, timerStyle: WaitMode)
    fun onResendSuccess()
    fun setSmsCodeError(errorText: String?)
    fun setPasswordError(errorText: String?)
    fun showMessage(message: String)
}
