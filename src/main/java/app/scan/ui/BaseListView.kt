package app.scan.ui

/**
 * A screen with a dynamic form (DynamicFieldPresenter): loading state, an error message, and a
 * hook run when a field opens a picker (the screen hides the keyboard there).
 */
interface BaseListView : BaseView {
    fun showLoading()
    fun hideLoading()
    fun showError(message: String)
    fun onFieldClicked()
}
