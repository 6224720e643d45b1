package app.scan.ui

/**
 * A screen that shows a progress state while its presenter loads and hides it when done.
 */
interface LoadingView : BaseView {
    fun showProgress()
    fun hideProgress()
}
