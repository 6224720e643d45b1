package app.scan.ui

/**
 * Contract for the first data load after sign-in: a start state, progress over the services and
 * an error with retry.
 */
interface StartupViewState : BaseView {
    fun showStartServiceLoading()
    fun showLoadingProgress(current: Int, total: Int)
    fun showError(title: String, message: String)
}
