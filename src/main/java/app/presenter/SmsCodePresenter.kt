package app.presenter

import api.response.Error as FieldError
import api.response.SberIdPerDataResponse
import api.response.TokenResponse
import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.InspectionRepository
import app.inspection2.LocalizedStrings
import app.inspection2.SberIdAuthInteractor
import app.inspection2.TimeTextFormatter
import app.model.SberAuthModel
import app.model.SessionDataModel
import app.model.WaitMode
import app.navigation.MainNavigator2
import app.scan.ui.ProgressInfoView
import app.session.SessionManager
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription

/**
 * Presenter that handles SMS code verification, the resend timer and the
 * creation of an inspection from stored Sber authorization data.
 */
class SmsCodePresenter(
    /** Scheduler provider used to define the threads for subscriptions and observation. */
    private val presenterConfiguration: SchedulerProvider,
    /** Interactor handling general authentication and SMS verification. */
    private val authorizationInteractor: AuthInteractor,
    /** Interactor used for Sber ID SMS verification. */
    private val sberIdInteractor: SberIdAuthInteractor,
    /** Provider for localized strings displayed in the UI. */
    private val resourceProvider: LocalizedStrings,
    /** Model holding Sber authentication related data. */
    private val sberAuthModel: SberAuthModel,
    /** Interactor used to create inspections from stored authorization parameters. */
    private val newInspectionInteractor: InspectionRepository,
    /** Application state storage. */
    private val appState: SessionManager,
    /** Formatter used to convert remaining timer seconds into textual representation. */
    private val textFormatter: TimeTextFormatter
) : BasePresenter<ProgressInfoView, MainNavigator2>() {

    /** Mobile phone number of the user that requested the verification code. */
    lateinit var phone : String
    /** Session data used by the verification requests. */
    lateinit var sessionDataModel: SessionDataModel
    /** Flag that indicates whether the current flow is based on Sber ID. */
    var isSberIdFlow = false
    /** Type of the session that determines the API method used during verification. */
    var sessionType: SessionDataModel.SessionType? = null


    /**
     * Shows the phone number and the registration confirmation text and starts
     * the resend timer.
     */
    override fun onStart(){
        // phone is lateinit and must be assigned before onStart, or reading it throws
        // UninitializedPropertyAccessException.
        view.showMessage(phone)
        view.showFolder(resourceProvider.confirm_registration)
        // Each start shows the countdown from RESEND_TIMER_LIMIT, so the user cannot ask for a new
        // code right away.
        startTimer()
    }

    /** Requests a new session for the current one and updates the view state. */
    fun doNextStep() {
        view.showProgressLabel(resourceProvider.waiting)
        val sub = authorizationInteractor.getSessionId(sessionDataModel.session).subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread).subscribe(::onSessionUpdated, ::onSessionUpdateError)
        addSubscription(sub)
    }

    /**
     * Stores the new session and restarts the resend timer.
     *
     * @param session Updated session identifier issued by the backend.
     */
    private fun onSessionUpdated(session: String) {
        // The new session replaces the old one, so later checkSms and doNextStep calls send the
        // latest session.
        sessionDataModel.session = session
        view.hideProgress()
        // A fresh countdown begins only after the backend has issued a new session. A failed
        // request leaves the current timer state unchanged.
        startTimer()
    }

    /**
     * Normalizes errors produced by the session request and forwards
     * meaningful messages to the UI.
     *
     * @param t Error emitted by the interactor.
     */
    private fun onSessionUpdateError(t: Throwable) {
        view.hideProgress()
        t.printStackTrace()
        if (t is ServerErrorException) {
            val errResponse = t.getAction()
            val errorText = t.getText()
            // With a TokenResponse, a reason attached to the SMS code field goes next to the
            // input. The general reason is shown only when no field list came back, so a list
            // without an SMS code entry shows no message.
            if (errResponse is TokenResponse) {
                val reason = errResponse.reasons
                reason?.forEach {
                    if (it.field == FieldError.code) view.showName(it.message)
                }
                if (errResponse.reasons == null && errResponse.reason != null) {
                    view.showErrorMessage(errResponse.reason!!)
                }
            } else if (errResponse is SberIdPerDataResponse) {
                view.showErrorMessage(errResponse.reason ?: resourceProvider.error)
            } else if (errorText != null) {
                view.showErrorMessage(errorText)
            } else {
                view.showErrorMessage(resourceProvider.error)
            }

        } else {
            view.showErrorMessage(resourceProvider.error)
        }
    }

    /**
     * Sends the SMS verification code entered by the user to the backend.
     *
     * @param smsCode SMS code introduced by the user.
     */
    fun checkSms(smsCode: String) {
        // Clears the field error from the previous attempt before sending a new code.
        view.showName(null)
        view.showProgressLabel(resourceProvider.waiting)
        // Branch order matters. The Sber ID flag wins over sessionType, and a null or unknown
        // session type is handled like signUp.
        val source = when {
            // compares the build flavor with a specific one
            "flavorone" == "flavortwo" -> {
                authorizationInteractor.confirmEsia(sessionDataModel.session, smsCode, phone)
            }
            isSberIdFlow -> sberIdInteractor.loginWithSberId(sessionDataModel.session, smsCode, phone)
            sessionType == SessionDataModel.SessionType.personal -> authorizationInteractor.checkSms(sessionDataModel.session, sessionDataModel.agreementPageUrl, smsCode, phone)
            sessionType == SessionDataModel.SessionType.signUp -> authorizationInteractor.confirmSignUp(sessionDataModel.session, sessionDataModel.agreementPageUrl, smsCode, phone)
            else -> authorizationInteractor.confirmSignUp(sessionDataModel.session, sessionDataModel.agreementPageUrl, smsCode, phone)
        }
        val sub = source.subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.observeThread).subscribe(::onSmsChecked, ::onSmsCheckError)
        addSubscription(sub)
    }

    /**
     * Processes a completed SMS verification response and determines the next
     * navigation target based on whether inspection parameters exist.
     *
     * @param response Token response returned by the backend after successful verification.
     */
    private fun onSmsChecked(response: TokenResponse) {
        view.hideProgress()
        // The flag is reset on every successful verification, whichever screen comes next.
        appState.setLoggingOut(false)
        val inspectionTime = appState.getLastRequestTime()
        // A stored start time above zero marks a pending review. It is reset to 0 before
        // navigating, so a later verification does not open it again.
        if (inspectionTime > 0) {
            appState.setRequestTime(0)
            router.openInspectionDetailFromMain(inspectionTime)
        } else {
            val params = sberAuthModel.extras
            // Without stored Sber parameters, the app restarts to the main screen instead of
            // creating an inspection.
            params?.let {
                view.showProgressLabel(resourceProvider.waiting)
                val sub = newInspectionInteractor.createInspectionFromParams(it)
                    .subscribeOn(presenterConfiguration.subscribeThread)
                    .observeOn(presenterConfiguration.observeThread)
                    .subscribe(::onInspectionCreated, ::onInspectionCreateError)
                addSubscription(sub)
                sub
            } ?: router.restartToMain()
        }
    }

    /**
     * Handles the creation of an inspection by resetting Sber authorization data and
     * navigating to the main screen with the created inspection identifier.
     */
    private fun onInspectionCreated(inspectionId: Long) {
        // Parameters are cleared only after the inspection is created. On failure they stay in the
        // model together with the error.
        sberAuthModel.extras = null
        router.openMainForInspection(inspectionId)
    }

    /**
     * Handles errors returned when attempting to create an inspection. The error is
     * stored and a generic error screen is displayed to the user.
     *
     * @param t Error emitted by the interactor.
     */
    private fun onInspectionCreateError(t: Throwable) {
        t.printStackTrace()
        view.hideProgress()
        // The error is stored in the model before the error screen opens.
        sberAuthModel.error = t
        router.showErrorScreen()
    }

    /**
     * Normalizes errors produced during SMS verification and displays friendly messages
     * to the user, applying field-specific feedback when available.
     *
     * @param t Error emitted by the authorization interactor.
     */
    private fun onSmsCheckError(t: Throwable) {
        view.hideProgress()
        if (t is ServerErrorException) {
            val errResponse = t.getAction()
            if (errResponse is TokenResponse) {
                val reason = errResponse.reasons
                reason?.forEach {
                    if (it.field == FieldError.code) view.showName(it.message)
                }
                // Same rule as in onSessionUpdateError: field reasons go to the SMS code input,
                // and the general reason is shown only without a field list.
                if (errResponse.reasons == null && errResponse.reason != null) {
                    view.showErrorMessage(errResponse.reason!!)
                }
            } else if (errResponse is SberIdPerDataResponse) {
                view.showErrorMessage(errResponse.reason ?: resourceProvider.error)
            } else {
                view.showErrorMessage(resourceProvider.error)
            }

        } else {
            view.showErrorMessage(resourceProvider.error)
        }
    }

    /** Starts the timer used to throttle SMS resend requests. */
    private fun startTimer() {
        // The tick lambda needs the subscription that subscribe() has not returned yet, so it goes
        // through a mutable holder filled in afterwards.
        val subRef = Ref.ObjectRef<Subscription>()
        // interval(0, 1, SECONDS) emits 0 immediately, so the full limit appears at once and then
        // drops by one each second.
        val sub = Observable.interval(0, 1, TimeUnit.SECONDS)
            .map(::toSecondsInt)
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe({ updateTimer(RESEND_TIMER_LIMIT, subRef, it) },::logError)
        // The first tick may run before this assignment. That is harmless because passed is 0, and
        // the unsubscribe only happens once the limit is reached.
        subRef.element = sub
        addSubscription(sub)
    }

    /**
     * Updates the resend timer displayed in the UI and completes it when the time
     * limit is reached.
     *
     * @param limit Maximum duration in seconds for the resend timer.
     * @param subRef Reference that can be used to cancel the subscription when done.
     * @param passed Number of seconds already consumed from the timer.
     */
    private fun updateTimer(limit: Int, subRef : Ref.ObjectRef<Subscription>, passed: Int) {
        // Example: limit 60 and passed 15 give 45 seconds left. At passed 60, seconds is 0, which
        // stops the timer and shows the resend option.
        val seconds = limit - passed
        if (seconds > 0) {
            val textSeconds = textFormatter.formatSeconds(seconds)
            view.showPageWithData(resourceProvider.resendCodeIn + " $seconds $textSeconds",
                WaitMode.waitTimer)
        } else {
            // Unsubscribing stops the interval. The ?. covers a holder that has not been filled
            // yet.
            subRef.element?.unsubscribe()
            view.showPageWithData(resourceProvider.resendCode, WaitMode.repeat)
        }
    }

    /** Converts the timer tick value into integer seconds. */
    private fun toSecondsInt(seconds: Long) : Int {
        // The interval stops at RESEND_TIMER_LIMIT, so the Long tick always fits in an Int here.
        return seconds.toInt()
    }

    /** Prints timer errors. */
    private fun logError(t: Throwable) {
        t.printStackTrace()
    }

    companion object {
        /** Maximum number of seconds that a user must wait before requesting another code. */
        const val RESEND_TIMER_LIMIT = 60
    }
}
