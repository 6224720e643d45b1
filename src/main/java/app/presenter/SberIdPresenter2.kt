/*
 * Drives the sign-up step that follows an external ID login: it titles the screen, prefills the
 * person's name and exchanges a phone number plus the held session for a session data model before
 * routing to verification. sberIdPersonDataModel must be assigned before onStart, since both
 * onStart and authenticate read it. clearSession wipes stored auth state and returns to the main
 * screen.
 */
package app.presenter

import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.LocalizedStrings
import app.inspection2.SberIdAuthInteractor
import app.model.SberAuthModel
import app.model.SberIdPersonDataModel
import app.model.SessionDataModel
import app.navigation.SignUpFlowNavigator
import app.scan.ui.SberIdContractView
import javax.inject.Inject

class SberIdPresenter2
@Inject
constructor(private val presenterConfiguration: SchedulerProvider,
            private val sberIdInteractor: SberIdAuthInteractor,
            private val sberAuthModel: SberAuthModel,
            private val resourceProvider: LocalizedStrings) : BasePresenter<SberIdContractView, SignUpFlowNavigator>() {

    lateinit var sberIdPersonDataModel: SberIdPersonDataModel

    override fun onStart() {
        super.onStart()

        view.setScreenTitle(resourceProvider.signUpLabel)
        sberIdPersonDataModel.let {
            // Name parts are passed in the order last, first, middle.
            view.fillName(
                    it.user.lastName,
                    it.user.firstName,
                    it.user.middleName
            )
        }
    }

    fun clearSession() {
        // The code and session are cleared and, only when extras exists, its flag is set to "0"
        // before the main screen opens.
        sberAuthModel.authCode = ""
        sberAuthModel.session = ""
        sberAuthModel.extras?.put("sberid", "0")
        router.closeAndOpenMain()
    }

    fun authenticate(phoneNumber: String) {
        view.showProgress(resourceProvider.enterBySberIdSignUpSending)
        addSubscription(sberIdInteractor.fetchSessionForPhone(phoneNumber, sberIdPersonDataModel.session)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({ onSessionReceived(phoneNumber, it) }) { onSberIdError(it) })
    }

    private fun onSessionReceived(phoneNumber: String, sessionDataModel: SessionDataModel) {
        view.hideProgress()
        router.openSignUpVerify(sessionDataModel, phoneNumber)
    }

    private fun onSberIdError(it: Throwable) {
        it.printStackTrace()
        // Only server errors get a dialog, with an empty message when the error has no text; every
        // error ends the progress.
        if (it is ServerErrorException) {
            router.showConfirmDialog(resourceProvider.error, it.getText() ?: "", "Ок")
        }
        view.hideProgress()
    }


}
