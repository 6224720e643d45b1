package app.scan.ui

/**
 * Contract for the screen that handles the partner app's deep link while sign-in runs.
 */
interface SberApp2AppView : BaseView {
    fun showProgress()
}
