package app.scan.ui

/**
 * Contract for the personal-data agreement page: the tick text, progress while the code is
 * requested, and an error.
 */
interface AgreementView : BaseView {
    fun setCheckboxText(text: String)
    fun showProgress()
    fun showContent()
    fun showError(title: String, message: String?)
}
