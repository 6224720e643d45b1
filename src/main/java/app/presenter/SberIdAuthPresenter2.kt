/*
 * Runs sign-in through an external app or web page and, when launch parameters are pending, goes
 * on to create an inspection from them. onStart either forwards stored deep-link parameters or, on
 * first launch, waits for install-referrer parameters. requestSberId fetches a session, derives a
 * code verifier and challenge, stores verifier, session and state in sberAuthModel, then launches
 * the app with request code 3 or the web flow. onActivityResult checks the returned state against
 * the stored one and keeps the code. With parameters pending, it then loads person data, saves the
 * user and creates the inspection.
 */
package app.presenter

import android.app.Activity
import android.content.Intent
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.DeepLinkParser
import app.inspection2.InspectionRepository
import app.inspection2.InstallReferrerProvider
import app.inspection2.LocalizedStrings
import app.inspection2.RequestSigner
import app.inspection2.SberIdAuthInteractor
import app.inspection2.SystemInteractor
import app.model.SberAuthModel
import app.model.SberIdPersonDataModel
import app.model.SberIdSessionData
import app.model.SystemInfo
import app.navigation.SberIdLoginNavigator
import app.scan.ui.SberIdAuthView
import app.security.PkceHelper
import app.session.SessionManager
import app.names.*

class SberIdAuthPresenter2(
    private val presenterConfig: SchedulerProvider,
    private val sberIdInteractor: SberIdAuthInteractor,
    private val systemInfoModel: SystemInfo,
    private val sberAuthModel: SberAuthModel,
    private val systemInteractor: SystemInteractor,
    private val installReferrerInteractor: InstallReferrerProvider,
    private val appState: SessionManager,
    private val authorizationInteractor: AuthInteractor,
    private val newInspectionInteractor: InspectionRepository,
    private val resourceProvider: LocalizedStrings
) :
    BasePresenter<SberIdAuthView, SberIdLoginNavigator>() {

    override fun onStart() {
        super.onStart()
        // Stored deep-link parameters take priority; the referrer is observed only when none are
        // stored and this is the first launch, and in any other case the screen stays as it is.
        val extras = appState.getDeepLinkParameters()
        if (extras != null) {
            // Copied onto sberAuthModel, which the later person-data and inspection steps read.
            sberAuthModel.extras = extras.toMutableMap()
            router.openSberApp2App()
        } else if (appState.isFirstLaunch()) {
            val referrerSubscription = installReferrerInteractor.observeReferrer()
                .subscribeOn(presenterConfig.subscribeThread)
                .observeOn(presenterConfig.observeThread)
                .subscribe({ params: Map<String, String> -> this.onDeepLinkParams(params) })
                { error -> this.logError(error) }!!
            addSubscription(referrerSubscription)
        }
    }

    fun onRetryClick() {
        router.showLoginFragment()
    }

    fun requestSberId() {
        view.showProgressDialog()
        val sberIdSubscription = sberIdInteractor.fetchSberIdSession()
            .subscribeOn(presenterConfig.subscribeThread)
            .observeOn(presenterConfig.observeThread)
            .subscribe({ sberIdSessionData: SberIdSessionData? ->
                this.onAuthCodeReceived(
                    sberIdSessionData!!
                )
            })
            { error -> this.onAuthError(error) }!!
        addSubscription(sberIdSubscription)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 3 matches the one passed to openSberApp; a non-OK result with that code
        // counts as a failed sign-in, and other codes are left to the base class.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val code = data.getStringExtra("ru.sberbank.mobile.extra.AUTHORIZATION_CODE")
                val state = data.getStringExtra("ru.sberbank.mobile.extra.EXTRA_STATE")
                // Both code and state are required, and the state must match the one sent with
                // the sign-in request. An OK result with null data leads to no navigation at all.
                if (code != null && state != null && state == sberAuthModel.state) {
                    sberAuthModel.authCode = code
                    sberAuthModel.state = state
                    // Pending parameters need the person data to create an inspection; without
                    // them, the sign-in result alone is shown as success.
                    if (sberAuthModel.extras != null) {
                        requestPersonData()
                    } else {
                        router.openSberIdResult(true)
                    }
                } else {
                    router.openSberIdResult(false)
                }
            }
        } else if (requestCode == 3) {
            router.openSberIdResult(false)
        }
    }

    private fun requestPersonData() {
        view.showProgressDialog()
        // All three values come from sberAuthModel: session and verifier were stored in
        // onAuthCodeReceived, and the code in onActivityResult.
        val personDataSubscription = sberIdInteractor.fetchSberIdPersonData(
            sberAuthModel.session,
            sberAuthModel.codeVerifier,
            sberAuthModel.authCode
        )
            .subscribeOn(presenterConfig.subscribeThread)
            .observeOn(presenterConfig.observeThread)
            .subscribe({ sberIdPersonDataModel: SberIdPersonDataModel? ->
                this.onPersonDataLoaded(
                    sberIdPersonDataModel!!
                )
            })
            { error -> this.onPersonDataError(error) }!!
        addSubscription(personDataSubscription)
    }

    private fun onPersonDataLoaded(person: SberIdPersonDataModel) {
        view.hideProgressDialog()
        // A user without a phone goes to sign-up instead; no user is saved and no inspection is
        // created.
        if (person.isNeedPhone) {
            router.openSberSignUpFromLogin(person)
        } else {
            authorizationInteractor.saveUserModel(
                person.user,
                true,
                person.user
                    .phone,
                person.token
            )
            // With no pending parameters, nothing navigates after the user is saved.
            val extras = sberAuthModel.extras
            if (extras != null) {
                view.showProgressDialog()
                val inspectionSubscription =
                    newInspectionInteractor.createInspectionFromParams(extras)
                        .subscribeOn(presenterConfig.subscribeThread)
                        .observeOn(presenterConfig.observeThread)
                        .subscribe({ inspectionId: Long? ->
                            this.onInspectionCreated(
                                inspectionId!!
                            )
                        })
                        { error -> this.onNewInspectionError(error) }!!
                addSubscription(inspectionSubscription)
            }
        }
    }

    private fun onPersonDataError(error: Throwable) {
        error.printStackTrace()
        view.hideProgressDialog()
        router.openSberIdResult(false)
    }

    private fun onDeepLinkParams(extras: Map<String, String>) {
        val parser = DeepLinkParser()
        // Parameters without the service parameter show an error screen and leave the first-launch
        // flag set, so the referrer is observed again on the next start.
        if (parser.hasServiceParameter(extras)) {
            appState.setFirstLaunch(false)
            appState.setDeepLinkParameters(extras)
            sberAuthModel.extras = extras.toMutableMap()
            router.openSberApp2App()
        } else {
            router.showErrorScreen()
        }
    }

    private fun onAuthCodeReceived(model: SberIdSessionData) {
        view.hideProgressDialog()
        val signer = RequestSigner()
        // The verifier is derived by signing the device and app fields of systemInfoModel, and the
        // challenge sent out is computed from it with the S256 method named below.
        val codeVerifier =
            signer.sign(arrayOf(
                systemInfoModel.deviceInfo,
                systemInfoModel.os,
                systemInfoModel.osVersion,
                systemInfoModel.viewppVersion
            ))
        val codeChallenge = PkceHelper.challenge(codeVerifier)
        // The same redirect value is passed to both the app route and the web route.
        val redirectUri = "https://inspection-app.example/sberbankid"
        val codeChallengeMethod = "S256"
        // Verifier, session and state must be stored before leaving the app, because they are
        // read back when the result arrives.
        sberAuthModel.codeVerifier = codeVerifier
        sberAuthModel.session = model.session
        sberAuthModel.state = model.state
        val scope = model.scope
        // Only the app route carries request code 3, which onActivityResult checks.
        if (systemInteractor.hasSberbankApp()) {
            router.openSberApp(
                scope,
                model.clientId,
                model.state,
                model.nonce,
                codeChallenge,
                codeChallengeMethod,
                redirectUri,
                3
            )
        } else {
            router.openSberWeb(
                scope,
                model.clientId,
                model.state,
                model.nonce,
                codeChallenge,
                codeChallengeMethod,
                redirectUri
            )
        }
    }

    private fun onAuthError(error: Throwable?) {
        error!!.printStackTrace()
        // A failure to fetch the session shows a non-cancellable warning, and the screen stays in
        // place.
        router.showConfirmDialog(
            resourceProvider.warning,
            resourceProvider.login_by_sber_error, resourceProvider.ok,
            cancellable = false
        )
    }

    private fun onInspectionCreated(inspectionId: Long) {
        // Clearing the extras marks the pending parameters as used before leaving the login flow.
        sberAuthModel.extras = null
        router.openMainFromLogin(inspectionId)
    }

    private fun onNewInspectionError(error: Throwable) {
        error.printStackTrace()
        view.hideProgressDialog()
        // Kept on the shared sberAuthModel, the field that InspectionStartPresenter's showError
        // reads.
        sberAuthModel.error = error
        router.showErrorScreen()
    }

    private fun logError(error: Throwable) {
        // Referrer errors are only logged, and the screen stays as it is.
        error.printStackTrace()
    }
}
