/*
 * Runs the sign-in path that starts from a deep link and the Sber ID app-to-app login, then
 * creates an inspection from the link parameters. Parameters come either from sourceUri or from
 * sberAuthModel.extras. The flow logs out, and when the sberid parameter is "1" it fetches a
 * session, opens the Sber app and checks the returned code and state in onActivityResult. A valid
 * code is signed with device info and exchanged for person data, then the user is saved, the
 * session loaded and the inspection created, all in one Rx chain. When the flow stops early,
 * authParams are left in sberAuthModel.extras for the main screen.
 */
package app.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.DeepLinkParser
import app.inspection2.InspectionRepository
import app.inspection2.RequestSigner
import app.inspection2.SberIdAuthInteractor
import app.model.SberAuthModel
import app.model.SberIdPersonDataModel
import app.model.SberIdSessionData
import app.model.SystemInfo
import app.model.UserModel
import app.navigation.SberIdSignUpNavigator
import app.scan.ui.SberApp2AppView
import app.session.SessionManager
import rx.Observable

class SberIdAuthPresenter(
        private val appState: SessionManager,
        private val sberIdInteractor: SberIdAuthInteractor,
        private val presenterConfiguration: SchedulerProvider,
        private val systemInfoModel: SystemInfo,
        private val newInspectionInteractor: InspectionRepository,
        private val authorizationInteractor: AuthInteractor,
        private val sberAuthModel: SberAuthModel
) : BasePresenter<SberApp2AppView, SberIdSignUpNavigator>() {
    /**
     * Deep link, used only when sberAuthModel.extras is null.
     */
    var sourceUri: Uri? = null
    /**
     * Session and state from fetchSberIdSession. The token is sent along with the code, and the
     * state returned by the app must equal the one stored here.
     */
    private var sberIdToken = ""
    private var sberIdState = ""
    /**
     * Link parameters. They are replaced on parse or restore and handed on through
     * sberAuthModel.extras.
     */
    private var authParams: MutableMap<String, String> = linkedMapOf()

    private fun onSberIdAuthData(sberIdSessionData: SberIdSessionData) {
        sberIdToken = sberIdSessionData.session
        sberIdState = sberIdSessionData.state

        // requestCode matches the check in onActivityResult, so only the result of this launch is
        // handled.
        router.openSberApp(sberIdSessionData.scope, sberIdSessionData.clientId, sberIdSessionData.state,
                sberIdSessionData.nonce, "", "", "https://northwind.example/sberbankid", requestCode, "northwind")
    }

    private fun requestPersonData(code: String) {
        val deviceInfo = systemInfoModel.deviceInfo
        val os = systemInfoModel.os
        val osVersion = systemInfoModel.osVersion
        val appVersion = systemInfoModel.viewppVersion

        // The signature covers device info, OS, OS version and app version, in that order.
        val sign = RequestSigner().sign(arrayOf(deviceInfo, os, osVersion, appVersion))

        // A SberIdPersonException thrown in fetchPersonData ends the chain as an error, which
        // onAuthFailure turns into the sign-up screen.
        addSubscription(sberIdInteractor.fetchSberIdPersonData(sberIdToken, sign, code)
                .flatMap(this::fetchPersonData)
                .flatMap(this::createInspection)
                .subscribeOn(presenterConfiguration.backgroungThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(this::onInspectionSaved, this::onAuthFailure))
    }

    private fun onAuthError(throwable: Throwable) {
        throwable.printStackTrace()
        router.showConfirmDialog("Внимание", "Произошла ошибка", "Ок", null, false)
    }

    private fun fetchPersonData(personData: SberIdPersonDataModel): Observable<UserModel> {
        // While a phone is still needed the user is not saved. The exception carries the person
        // data to the sign-up screen.
        if (personData.isNeedPhone) {
            throw SberIdPersonException(personData)
        }

        val user = personData.user
        // A phone from the link parameters is stored if present; otherwise an empty string is
        // stored.
        val phone = authParams["phone"]
        authorizationInteractor.saveUserModel(user, true, phone ?: "", personData.token)
        return authorizationInteractor.loadSession()
    }

    private fun createInspection(user: UserModel): Observable<Long> {
        return newInspectionInteractor.createInspectionFromParams(authParams)
    }

    private fun onInspectionSaved(result: Long) {
        // Clearing extras means a later onStart with a sourceUri parses that link instead of
        // replaying these parameters.
        sberAuthModel.extras = null
        router.finishAndOpenMainFor(result)
    }

    private fun onAuthFailure(throwable: Throwable) {
        throwable.printStackTrace()
        if (throwable is SberIdPersonException) {
            router.openSberSignUp(throwable.sberIdPersonDataModel)
        } else {
            // Other errors are stored in the model for the error screen to read.
            sberAuthModel.error = throwable
            router.showErrorScreen()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result needs both the code and the state extra, and the state must match
        // the session state. If either is missing or the state does not match, or
        // the result for this request code is not OK, the parameters go to the main screen through
        // extras. RESULT_OK with null data does nothing.
        if (requestCode == Companion.requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val code = data.getStringExtra("ru.sberbank.mobile.extra.AUTHORIZATION_CODE")
                val state = data.getStringExtra("ru.sberbank.mobile.extra.EXTRA_STATE")
                if (code != null && state != null && state == sberIdState) {
                    requestPersonData(code)
                } else {
                    sberAuthModel.extras = authParams
                    router.finishAndOpenMain()
                }
            }
        } else if (requestCode == Companion.requestCode) {
            sberAuthModel.extras = authParams
            router.finishAndOpenMain()
        }
    }

    override fun onStart() {
        super.onStart()

        // Saved extras take priority over sourceUri, so a restored flow resumes with its earlier
        // parameters. With neither, the error screen is shown.
        val source = sourceUri
        val extras = sberAuthModel.extras
        if (source != null && extras == null) {
            parseDeepLink(source)
        } else if (extras != null) {
            authParams = extras
            startSberIdFlow()
        } else {
            router.showErrorScreen()
        }
    }

    private fun parseDeepLink(uri: Uri?) {
        if (uri == null) return
        // Progress shows before parsing; on a parse failure the error screen is opened.
        view.showProgress()

        authParams.clear()
        try {
            authParams = DeepLinkParser().parseParameters(uri)
            // These two fixed entries are added to every parsed link and travel on to
            // createInspectionFromParams or the main screen.
            authParams["linkSrc"] = "sber"
            authParams["action"] = "new"
        } catch (error: Exception) {
            error.printStackTrace()
            router.showErrorScreen()
            return
        }

        startSberIdFlow()
    }

    private fun startSberIdFlow() {
        // Any current session is logged out in the background first, before either branch runs.
        addSubscription(appState.logout(authorizationInteractor.logout()
                .subscribeOn(presenterConfiguration.backgroungThread)
                .observeOn(presenterConfiguration.backgroungThread)))

        // Only the string "1" starts the Sber ID session. Any other value, or no value, hands the
        // parameters to the main screen.
        if (authParams["sberid"] == "1") {
            addSubscription(sberIdInteractor.fetchSberIdSession()
                    .subscribeOn(presenterConfiguration.backgroungThread)
                    .observeOn(presenterConfiguration.observeThread)
                    .subscribe(this::onSberIdAuthData, this::onAuthError))
        } else {
            sberAuthModel.extras = authParams
            router.finishAndOpenMain()
        }
    }

    companion object {
        /**
         * Accessed as Companion.requestCode in onActivityResult because the parameter with the
         * same name shadows it.
         */
        private val requestCode = 1
    }

    /**
     * Carries the person data from the Rx chain to onAuthFailure.
     */
    class SberIdPersonException(val sberIdPersonDataModel: SberIdPersonDataModel) : Exception()
}
