package app.scan.ui

/**
 * Contract for the partner-ID sign-in choice.
 */
interface SberIdAuthView : BaseView {
    fun showProgressDialog()
    fun hideProgressDialog()
}
