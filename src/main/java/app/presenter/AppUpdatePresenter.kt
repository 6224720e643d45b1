/*
 * Shows the app-update screen based on the update status in appUpdateModel. onStart shows either
 * an optional update or a mandatory one. The button handlers then either close the screen or hand
 * off to the update. Both the skip path and the open path set the session's logging-out flag
 * before they navigate.
 */
package app.presenter

import app.inspection2.LocalizedStrings
import app.model.AppUpdateModel
import app.model.RequirementStatus
import app.navigation.ScreenNavigator
import app.scan.ui.AppUpdateView
import app.session.SessionManager

class AppUpdatePresenter(
    private val resourceProvider: LocalizedStrings,
    private val appState: SessionManager,
) : BasePresenter<AppUpdateView, ScreenNavigator>() {
    /**
     * Must be assigned before onStart or any handler runs, because reading a lateinit property
     * that was never set throws.
     */
    lateinit var appUpdateModel: AppUpdateModel

    private fun showAvailableUpdate() {
        view.showUpdateAvailable(
            resourceProvider.updateAvailable,
            resourceProvider.weRecommendUpdatingApp
        )
        view.showSkipButton()
    }

    private fun showRequiredUpdate() {
        view.showUpdateRequired(
            resourceProvider.anUpdateIsRequired,
            resourceProvider.yourVersionOfTheAppIsNoLongerSupported
        )
        view.hideSkipButton()
    }

    override fun onStart() {
        when (appUpdateModel.appUpdate) {
            RequirementStatus.available -> showAvailableUpdate()
            RequirementStatus.required -> showRequiredUpdate()
            else -> {}
        }
    }

    fun skipUpdate() {
        // A required update cannot be skipped, so this call does nothing then, even if the view
        // still delivers a skip.
        if (appUpdateModel.appUpdate == RequirementStatus.required) return
        appState.setLoggingOut(true)
        router.close()
    }

    fun openUpdate() {
        appState.setLoggingOut(true)
        router.finish2()
    }

    fun showUpdateDescription() {
        router.openLink(appUpdateModel.appUpdateLink)
    }
}
