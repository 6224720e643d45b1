/*
 * Declares what a login presenter can ask of its screen: the chosen language, the privacy and
 * terms links, the rules switch, phone and password errors, a progress dialog with waiting text,
 * and the login button's state.
 */
package app.scan.ui

/**
 * Contract for the phone and password login form.
 */
interface LoginView : BaseView {
    fun showLanguage(lang: String)
    /**
     * Each text is paired with the handler that runs when that text is tapped.
     */
    fun showPrivacyAndTerms(privacyText: String, onPrivacyClick: () -> Unit, termsText: String, onTermsClick: () -> Unit)
    fun checkRuleSwitch()
    fun uncheckRuleSwitch()
    fun setPhoneText(s: String?)
    fun setPasswordError(s: String?)
    fun setPhoneError(s: String?)
    fun showProgressDialog(waitingText: String)
    fun hideProgressDialog()
    fun enableLoginButton()
    fun disableLoginButton()
    fun hideChangeLanguageButton()
    fun hideConnectionSetting()
    fun noOp()
    fun hideKeyboard()
    fun showMessage(message: String)
    /**
     * A server error without field reasons.
     */
    fun showGenericError()
}
