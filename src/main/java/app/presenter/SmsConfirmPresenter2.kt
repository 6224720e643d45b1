/*
 * Runs a screen where the user enters an SMS code and a new password: confirmSmsCode sends both
 * with the stored session and phone number, then routes to the main screen or maps server errors
 * onto the two input fields. requestSmsCode asks for a new session id, stores it and restarts the
 * sixty-second resend countdown that onStart also starts. Both lateinit properties must be set,
 * phoneNumber directly and session through setSession, before either request runs, or Kotlin
 * throws on access. Every Rx subscription is handed to addSubscription.
 */
package app.presenter

import api.response.Error as FieldError
import api.response.TokenResponse
import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.InspectionRepository
import app.inspection2.LocalizedStrings
import app.inspection2.PermissionHelper
import app.inspection2.SystemInteractor
import app.inspection2.TimeTextFormatter
import app.model.SberAuthModel
import app.model.WaitMode
import app.navigation.MainNavigator4
import app.scan.ui.ResetPasswordVerifyView
import app.session.SessionManager
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription

class SmsConfirmPresenter2 constructor(private val authorizationInteractor: AuthInteractor,
                                       private val presenterConfiguration: SchedulerProvider,
                                       private val systemInteractor: SystemInteractor,
                                       private val permissionInteractor: PermissionHelper,
                                       private val appState: SessionManager,
                                       private val resourceProvider: LocalizedStrings,
                                       private val sberAuthModel: SberAuthModel,
                                       private val newInspectionInteractor: InspectionRepository,
                                       private val textFormatter: TimeTextFormatter)
    : BasePresenter<ResetPasswordVerifyView, MainNavigator4>() {

    lateinit var phoneNumber: String
    private lateinit var session: String

    /**
     * A null argument is ignored and leaves the previous session in place; if no non-null value
     * ever arrives, session stays uninitialized.
     */
    fun setSession(session: String?) {
        if (session != null) {
            this.session = session
        }
    }

    fun confirmSmsCode(smsCode: String, password: String) {
        // Both field errors are cleared before the call so errors from an earlier attempt don't
        // stay visible when this one fails differently or succeeds.
        view.setPasswordError(null)
        view.setSmsCodeError(null)
        view.showProgress(resourceProvider.waiting)
        authorizationInteractor.resetPassword(smsCode, password, session, phoneNumber)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({
                    val extras = sberAuthModel.extras
                    if ("acmefleet" == "sber" && extras != null) {
                        newInspectionInteractor.createInspectionFromParams(extras)
                                .subscribeOn(presenterConfiguration.subscribeThread)
                                .observeOn(presenterConfiguration.observeThread)
                                .subscribe({ id ->
                                    sberAuthModel.extras = null
                                    router.openMain(id)
                                }, { e ->
                                    e.printStackTrace()
                                    view.hideProgress()
                                    sberAuthModel.error = e
                                    router.showErrorScreen()
                                })
                                .let { addSubscription(it) }
                    } else {
                        view.hideProgress()
                        router.openMainClearTask()
                    }
                }, {
                    view.hideProgress()

                    if (it is ServerErrorException) {
                        // Expects the server error to carry a TokenResponse. Any other action type
                        // shows the error text, or the generic message when there is none.
                        val tokenResponse = it.getAction() as? TokenResponse
                        if (tokenResponse == null) {
                            view.showMessage(it.getText() ?: resourceProvider.error)
                            return@subscribe
                        }
                        val reasons = tokenResponse.reasons

                        // Each reason is routed by its field to the SMS-code or password input;
                        // reasons for any other field are dropped without being shown.
                        if (reasons != null) {
                            for (reason in reasons) {
                                when (reason.field) {
                                    FieldError.code -> view.setSmsCodeError(reason.message)
                                    FieldError.password -> view.setPasswordError(reason.message)
                                }
                            }
                        }

                        val reasonString = tokenResponse.reason
                        // The general reason text is shown only when there is no field list, so a
                        // response carrying both shows just the field errors.
                        if (tokenResponse.reasons == null && reasonString != null) {
                            view.showMessage(reasonString)
                        }

                    } else {
                        // Errors that aren't ServerErrorException get only the generic localized
                        // error text.
                        view.showMessage(resourceProvider.error)
                    }
                })
                .let { addSubscription(it) }


    }


    fun loadPermissions() {

        permissionInteractor.emptyObservable()
                .observeOn(presenterConfiguration.observeThread)
                .doOnError { view.onResendSuccess() }
                .flatMap { permissionInteractor.emptyObservable() }
                .subscribe({
                }, {
                })
                .let { addSubscription(it) }
    }


    override fun onStart() {
        view.setTitle(resourceProvider.code_and_new_password)
        loadPermissions()
        startTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        systemInteractor.reset()
    }


    /**
     * Uses the current session to obtain a new one; on success the returned value replaces it for
     * the next confirmSmsCode and the countdown starts over.
     */
    fun requestSmsCode() {
        view.showProgress(resourceProvider.waiting)
        authorizationInteractor.getSessionId(session)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({
                    session = it
                    view.hideProgress()
                    startTimer()
                }, {
                    view.hideProgress()
                    it.printStackTrace()

                    // Only ServerErrorException produces a message here; any other failure is
                    // printed and the user sees the progress disappear with no text.
                    if (it is ServerErrorException) {
                        val action = it.getAction()

                        if (action is TokenResponse) {
                            val reason = action.reason
                            if (reason != null) {
                                view.showMessage(reason)
                            } else {
                                view.showMessage(resourceProvider.error)
                            }
                        } else {
                            if (it.getText() != null) {
                                val text = it.getText()
                                view.showMessage(text ?: "")
                            } else {
                                view.showMessage(resourceProvider.error)
                            }
                        }

                    }
                })
                .let { addSubscription(it) }
    }

    private fun startTimer() {
        // Declared before the chain so the subscriber lambda can reach the subscription and cancel
        // the timer from inside itself.
        var subscription: Subscription? = null
        // Emits 0 at once and then one value per second on the subscribe scheduler; each value is
        // converted to Int for the countdown below.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map { it.toInt() }
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({
                    // The remaining time counts down from 60: tick 0 shows 60, tick 59 shows 1,
                    // and tick 60 gives 0, which ends the timer.
                    val delta = 60 - it

                    if (delta > 0) {
                        val leftTimeString = textFormatter.formatSeconds(delta)
                        // The label joins the resend prefix, the number and the text
                        // textFormatter.formatSeconds returns for that number, shown in waitTimer
                        // mode.
                        view.showTimer("${resourceProvider.resendCodeIn} $delta $leftTimeString", WaitMode.waitTimer)
                    } else {
                        // Stops the ticks and switches the view to repeat mode so the code can be
                        // requested again.
                        subscription?.unsubscribe()
                        view.showTimer(resourceProvider.resendCode, WaitMode.repeat)
                    }
                }, {
                    it.printStackTrace()
                })
        subscription.let { addSubscription(it) }
    }

}
