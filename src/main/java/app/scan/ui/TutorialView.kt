package app.scan.ui

import app.model.HelpModel

/**
 * Process intro screen: the process type, its duration and description, the help steps, the hints
 * switch, the "not now" button, and a progress dialog while the process is being prepared.
 */
interface TutorialView : BaseView {
    fun showHelps(helps: MutableList<HelpModel>)
    fun showContent()
    fun showProgress()
    fun showProcessType(imageSource: String?, name: String)
    fun hideProgressDialog()
    fun showProgressDialog()
    fun showProcessStats(isNotReady: Boolean, duration: Long, avgDuration: Long, description: String)
    fun hideNotNowLayout()
    fun hideProcessInformation()
    fun hideShowHint()
    fun showShowHint()
    fun setShowHintChecked(checked: Boolean)
    fun setScreenTitle(title: String)
    fun showNotNowLayout()
    fun showErrorMessage(message: String)
}
