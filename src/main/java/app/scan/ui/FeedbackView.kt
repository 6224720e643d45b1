package app.scan.ui

/**
 * The tech support form (FeedbackActivity with a screenshot, TechnicalSupportFragment without):
 * the user's message, whether the screenshot goes with it, the sending progress and the error
 * panel.
 */
interface FeedbackView : BaseView {
    fun getUserText(): String
    fun isCatchScreenshotChecked(): Boolean
    fun showProgressDialog()
    fun hideProgressDialog()
    fun showError(title: String, description: String?)
    fun hideError()
}
