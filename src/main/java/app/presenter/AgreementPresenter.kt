/*
 * Drives the agreement screen. Starting it marks the terms as accepted in the session and shows
 * the rule text. Confirming requests the agreement for the session model's session and page URL,
 * working on the provider's background thread and reporting back on its observe thread. On success
 * it opens sign-up verification with the phone number, session model and agreement type; on
 * failure it shows an error. phoneNumber, sessionDataModel and agreementType are lateinit and must
 * be set before onConfirmClick. firstRun decides whether logout only closes the screen or really
 * logs out.
 */
package app.presenter

import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.LocalizedStrings
import app.model.SessionDataModel
import app.navigation.SignUpNavigator
import app.scan.ui.AgreementView
import app.session.SessionManager

class AgreementPresenter(
        private val authorizationInteractor: AuthInteractor,
        private val presenterConfiguration: SchedulerProvider,
        private val resourceProvider: LocalizedStrings,
        private val appState: SessionManager
) : BasePresenter<AgreementView, SignUpNavigator>() {

    lateinit var phoneNumber: String
    lateinit var sessionDataModel: SessionDataModel
    lateinit var agreementType: SessionDataModel.SessionType
    var firstRun = true

    override fun onStart() {
        // Runs on every start, before the user confirms anything, so the session holds the
        // accepted flag as soon as the screen appears.
        appState.setTermsAccepted(true)
        view.setCheckboxText(resourceProvider.agreementScreenRule)
    }

    fun onLogoutClick() {
        if (firstRun) {
            router.close()
        } else {
            // The interactor's logout result goes to the session manager first; only after that is
            // the main screen opened.
            appState.logout(authorizationInteractor.logout())
            router.openMain()
        }
    }

    fun onConfirmClick() {
        view.showProgress()
        val subscription = authorizationInteractor
                .getAgreement(sessionDataModel.session, sessionDataModel.agreementPageUrl)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({
                    // Progress is hidden on both paths, before navigating or before showing the
                    // error.
                    view.showContent()
                    router.openSignUpVerify(phoneNumber, sessionDataModel, agreementType)
                }, { e: Throwable ->
                    view.showContent()
                    // Server errors show their own text. Any other failure shows the generic
                    // error with the failure's message.
                    if (e is ServerErrorException)
                        view.showError(resourceProvider.error, e.getText())
                    else
                        view.showError(resourceProvider.error, e.message ?: "")
                })
        addSubscription(subscription)
    }

    fun onBackClick() {
        view.showContent()
    }
}
