/*
 * Drives the startup loading screen. It prepares local state, loads the session and syncs services
 * while showing progress, then opens the main screen. onStart runs the setup steps on every start
 * and then calls checkAuthorization. That chain feeds each progress event to the view, maps known
 * errors to messages and opens the main screen on completion. A RequestException sets isLoggedOut,
 * which makes onRetry log out and go to the main screen instead of loading again.
 */
package app.presenter

import app.database.DatabaseMigrator
import app.database.StorIoDbClient
import app.domain.error.RequestException
import app.domain.error.ServerErrorException
import app.domain.error.SilentException
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.InspectionsPresenter
import app.inspection2.LocalizedStrings
import app.inspection2.SendingPresenter
import app.inspection2.SenderManager
import app.inspection2.OfflineServicesLoader
import app.model.ServiceMetaProgressEvent
import app.model.UserModel
import app.navigation.MainNavigator
import app.scan.ui.StartupViewState
import app.session.SessionManager
import rx.Observable

class StartupPresenter(
        private val serviceeInteractor: OfflineServicesLoader,
        private val presenterConfiguration: SchedulerProvider,
        private val inspectionsProvider: InspectionsPresenter,
        private val authorizationInteractor: AuthInteractor,
        private val resourceProvider: LocalizedStrings,
        private val dbUserMigration: DatabaseMigrator,
        private val dbClient: StorIoDbClient,
        private val unSentFileInteractor: SendingPresenter,
        private val appState: SessionManager,
        private val senderManager: SenderManager
) : BasePresenter<StartupViewState, MainNavigator>() {

    private var isLoggedOut = false

    /**
     * Progress events arrive on the observe scheduler. Completion is what opens the main screen,
     * so the sync stream has to complete for navigation to happen.
     */
    private fun checkAuthorization() {
        view.showStartServiceLoading()
        addSubscription(authorizationInteractor.loadSession()
                .flatMap(this::requestAuthState)
                .subscribeOn(presenterConfiguration.backgroungThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(this::onProgressLoaded, this::handleAuthError, this::onAuthCompleted))


    }

    private fun handleAuthError(error: Throwable) {
        error.printStackTrace()

        // Error types are checked in this order. Any other type is only printed and leaves the
        // loading view as it is.
        if (error is ServerErrorException) {
            view.showError(resourceProvider.servicesLoadingScreenNoConnectionErrorTitle, resourceProvider.servicesLoadingScreenNoConnectionErrorMessage)
        } else if (error is SilentException) {
            view.showError(resourceProvider.servicesLoadingScreenErrorTitle, resourceProvider.servicesLoadingScreenErrorMessage)
        } else if (error is RequestException) {
            // Shows the server's error text, or an empty message if there is none.
            isLoggedOut = true
            view.showError(resourceProvider.servicesLoadingScreenErrorTitle, error.getErrorText()
                    ?: "")
        }
    }

    private fun showSyncProgress(progress: ServiceMetaProgressEvent) {
        // Both counts are converted to Int before they reach the view.
        val max = progress.total.toInt()
        val current = progress.current.toInt()

        view.showLoadingProgress(current, max)
    }

    private fun onProgressLoaded(progress: ServiceMetaProgressEvent) {
        showSyncProgress(progress)
    }

    override fun onStart() {
        super.onStart()

        // Local setup runs before the session check.
        dbUserMigration.migrate(dbClient)
        unSentFileInteractor.reset()

        appState.setAnalyticsEnabled(true)
        senderManager.startSending()
        inspectionsProvider.clearInspections()
        checkAuthorization()
    }

    fun onRetry() {
        // After a RequestException, retry does not reload; it logs out and opens the main screen.
        if (isLoggedOut) {
            appState.logout(authorizationInteractor.logout())
            router.openMainScreen()
        } else {
            checkAuthorization()
        }
    }

    private fun requestAuthState(user: UserModel): Observable<ServiceMetaProgressEvent> {
        // The lambda lets the loader ask whether an offline sync is still pending. The user value
        // is not used.
        return serviceeInteractor.syncServices {
            inspectionsProvider.isOfflineSyncPending()
        }
    }

    private fun onAuthCompleted() {
        router.openMainScreen()
    }
}
