/*
 * Drives the sign-out and account-restore flows of the auth screen. logout() shows loading and
 * subscribes to restoreAccount on the configured threads. Success turns biometrics off, closes the
 * view and opens the main screen; failure goes to onLogoutError, which shows the error and may
 * record it in hasError. onEntry reads that flag, so entering from profile reruns
 * loadAuthorization only after such a failure. loadAuthorization disables the session, hands the
 * interactor's logout stream to SessionManager, clears inspection state and navigates to the main
 * screen.
 */
package auth.ui

import api.response.ReasonsResponse
import app.domain.error.RequestException
import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.InspectionsPresenter
import app.inspection2.LocalizedStrings
import app.presenter.BasePresenter
import app.session.SessionManager

class LoginPresenter(
    private val appState: SessionManager,
    private val resourceProvider: LocalizedStrings,
    private val inspectionsProvider: InspectionsPresenter,
    private val authorizationInteractor: AuthInteractor,
    private val presenterConfiguration: SchedulerProvider
) : BasePresenter<AuthView, MainScreenNavigator>() {
    /**
     * Set by onLogoutError for server and request errors; onEntry(FROM_PROFILE) reads it to decide
     * whether to run loadAuthorization.
     */
    private var hasError = false
    private fun onLogoutSuccess(response: ReasonsResponse) {
        authorizationInteractor.setBiometricEnabled(false)
        view.closeScreen()
        router.openMainScreen()
    }

    private fun onLogoutError(e: Throwable) {
        // Only server and request errors set hasError; any other throwable shows the generic
        // loading-data message and leaves the flag as it was.
        if (e is ServerErrorException) {
            hasError = true
            view.showError(resourceProvider.error, e.getText() ?: resourceProvider.errorLoadingData)
        } else if (e is RequestException) {
            hasError = true
            view.showError(
                resourceProvider.error,
                e.getErrorText() ?: resourceProvider.errorLoadingData
            )
            // Request errors also open a confirm dialog with the same text, and its OK action runs
            // loadAuthorization.
            router.showConfirmDialog(
                resourceProvider.error,
                e.getErrorText() ?: resourceProvider.errorLoadingData,
                resourceProvider.ok,
                { loadAuthorization() },
                false
            )
        } else {
            view.showError(resourceProvider.error, resourceProvider.errorLoadingData)
        }
    }

    fun onEntry(type: AuthEntryPoint) {
        when (type) {
            // FROM_PROFILE acts only after an earlier server or request failure, while FROM_LOGIN
            // always runs loadAuthorization.
            AuthEntryPoint.FROM_PROFILE -> if (hasError) {
                loadAuthorization()
            }
            AuthEntryPoint.FROM_LOGIN -> loadAuthorization()
        }
    }

    fun loadAuthorization() {
        appState.setEnabled(false)
        // The stream is not subscribed here; appState.logout takes it and returns the subscription
        // that addSubscription tracks.
        val session = authorizationInteractor.logout()
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.subscribeThread)
        addSubscription(appState.logout(session))
        inspectionsProvider.resetState()
        router.openMainScreen()
    }

    fun logout() {
        view.showLoading()
        addSubscription(
            authorizationInteractor.restoreAccount()
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(
                    { response: ReasonsResponse -> onLogoutSuccess(response) },
                    { e: Throwable -> onLogoutError(e) })
        )
    }
}
