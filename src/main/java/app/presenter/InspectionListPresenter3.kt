/*
 * Drives a navigation menu. On start it enables the session state, shows or hides entries based on
 * stored session info and sets their captions. The other methods react to menu actions by dialing,
 * opening links, opening the profile or logging out, and onLogout disables the session state
 * again.
 */
package app.presenter

import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.InspectionsPresenter
import app.inspection2.LocalizedStrings
import app.navigation.ProfileNavigator2
import app.scan.ui.NavigationScreen
import app.session.SessionManager
import app.names.*

class InspectionListPresenter3(
    private val appState: SessionManager,
    private val resourceProvider: LocalizedStrings,
    private val inspectionsProvider: InspectionsPresenter,
    private val authorizationInteractor: AuthInteractor,
    private val presenterConfiguration: SchedulerProvider
) : BasePresenter<NavigationScreen, ProfileNavigator2>() {
    // updateViewState runs before the captions are set, so entry visibility is decided first.
    override fun onStart() {
        appState.setEnabled(true)

        updateViewState()

        view.setMyInspectionText(resourceProvider.myInspections)
        // The hint uses the same caption text as the item; the drawer shows it on the item itself.
        view.setMyInspectionText(resourceProvider.myInspections)
        view.setSettingsText(resourceProvider.settings)
        view.setAboutText(resourceProvider.about)
        view.setTechSupportText(resourceProvider.notifyAboutError)
        view.setExitText(resourceProvider.exit)
    }

    // A phone number is dialed only when there is no sublist; with a sublist the support chooser
    // opens instead. With no device info, or with an empty phone and no sublist, nothing happens.
    fun checkAppStatus() {
        val deviceInfo = appState.getDeviceInfo()
        if (deviceInfo != null) {
            if (deviceInfo.phone.isNotEmpty() && !deviceInfo.hasSublist) {
                router.dialPhone3(deviceInfo.phone)
            } else if (deviceInfo.hasSublist) {
                view.openCallSupport(deviceInfo.sublistTitle)
            }
        }
    }

    // Reads the stored tariff info, unlike checkFeedback, which uses the current tariff info;
    // nothing opens when that info is missing or has an empty url.
    fun checkNotice() {
        val stored = appState.getTariffInfoStored()
        if (stored != null && stored.url.isNotEmpty()) {
            router.openUrl(stored.url)
        }
    }

    // The logout stream both subscribes and observes on the background scheduler, so no result is
    // handled on the main thread. appState.logout returns the subscription that is tracked, and
    // navigation and the state reset follow it.
    fun onLogout() {
        appState.setEnabled(false)
        val logoutSubscription =
            authorizationInteractor.logout().subscribeOn(presenterConfiguration.backgroungThread)
                .observeOn(presenterConfiguration.backgroungThread)

        addSubscription(appState.logout(logoutSubscription))
        router.openMainNewTask()

        inspectionsProvider.resetState()
    }


    fun checkFeedback() {
        val tariffInfo = appState.getTariffInfo()
        if (tariffInfo != null && tariffInfo.url.isNotEmpty()) {
            router.openUrl(tariffInfo.url)
        }
    }

    fun onCloseClicked() {
        router.openUserProfile()
    }

    // Each entry is shown only when its backing data exists; the call entry also needs a non-empty
    // phone.
    fun updateViewState() {
        val deviceInfo = appState.getDeviceInfo()
        if (deviceInfo != null && deviceInfo.phone.isNotEmpty()) {
            view.showCallToSk(deviceInfo.menuCaption)
        } else {
            view.hideCallToSk()
        }
        val tariffInfo = appState.getTariffInfo()
        if (tariffInfo != null) {
            view.showTerms(tariffInfo.name)
        } else {
            view.hideTerms()
        }
        val tariffInfoStored = appState.getTariffInfoStored()
        if (tariffInfoStored != null) {
            view.showCompanyInfo(tariffInfoStored.name)
        } else {
            view.hideCompanyInfo()
        }
        if (appState.getPreferences() != null) {
            view.showUserProfile()
        } else {
            view.hideUserProfile()
        }
    }
}
