package app.scan.ui

/**
 * Contract for the partner-ID web sign-in result: greeting with photo, progress, or an error with
 * retry.
 */
interface SberIdResultView : BaseView {
    fun setScreenTitle(title: String)
    fun showProgress()
    fun showUserHello()
    fun showError()
    fun showPhoto(photo: String)
    fun showWelcome(welcomeText: String)
}
