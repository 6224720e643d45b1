package app.scan.ui

/**
 * A screen with an error panel that a repeat button hides again.
 */
interface ErrorDisplayView : BaseView {
    fun showError(title: String, message: String)
    fun hideErrorView()
}
