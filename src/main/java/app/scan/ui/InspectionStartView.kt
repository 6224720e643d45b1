package app.scan.ui

/**
 * Contract for the screen that reports a failed inspection start from a link, with a repeat
 * button that creates the inspection again.
 */
interface InspectionStartView : BaseView {
    fun showError(title: String, description: String)
    fun showProgress()
    fun showRepeatButton()
    fun hideRepeatButton()
}
