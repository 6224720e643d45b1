package app.scan.ui

/**
 * Contract for requesting the SMS code that resets a password.
 */
interface ResetPasswordView : BaseView {
    fun setPhone(phoneNumber: String?)
    fun setPhoneError(errorText: String?)
    fun showProgress(waitingText: String)
    fun hideProgress()
    fun showError(title: String, message: String)
    fun hideError()
}
