package presentation

import app.scan.ui.BaseView

/**
 * Contract for choosing how to sign in: through the state services portal (ESIA) or by phone.
 */
interface GtnSelectLoginMethodView : BaseView {
    fun showProgress(text: String)
    fun hideProgress()
    fun showContent()
    fun showError(title: String, message: String, buttonText: String)
    fun showPolicyLinks(privacyText: String, onPrivacyClick: () -> Unit, termsText: String, onTermsClick: () -> Unit)
}
