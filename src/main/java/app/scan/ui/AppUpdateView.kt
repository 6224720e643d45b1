package app.scan.ui

/**
 * The app update screen (AppUpdateActivity): an available update can be skipped, a required one
 * can't.
 */
interface AppUpdateView : BaseView {
    fun showUpdateAvailable(title: String, description: String)
    fun showUpdateRequired(title: String, description: String)
    fun showSkipButton()
    fun hideSkipButton()
}
