package app.scan.ui

/**
 * Contract for the phone-only sign-in form, which asks for an SMS code instead of a password.
 */
interface CarPriceLoginView : BaseView {
    fun setPhone(phone: String?)
    fun hideKeyboard()
    fun showProgress(waitingText: String)
    fun hideProgress()
    fun showMessage2(message: String?)
    fun enableLogin()
    fun disableLogin()
    fun setRuleChecked(checked: Boolean)
    fun showPhoneError(errorMessage: String?)
    fun showPasswordError(errorMessage: String?)
    /**
     * A server error without field reasons.
     */
    fun showSignInError()
}
