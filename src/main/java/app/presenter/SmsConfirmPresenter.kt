/*
 * Runs the SMS confirmation screen: it shows a title, runs a sixty-second resend countdown, and
 * sends the entered code with inspectionId, phone and the current date. requestSmsCode asks for a
 * new code and replaces phone with the value the server returns. On success the wait state clears
 * and the screen navigates to a stored inspection or to the next screen. Server errors become a
 * dialog, per-field messages or a general error.
 */
package app.presenter

import api.response.FieldError
import api.response.ReasonsResponse
import api.response.TokenResponse
import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.InspectionInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.TimeTextFormatter
import app.model.WaitMode
import app.navigation.InspectionDetailNavigator
import app.scan.ui.GalleryView
import app.session.SessionManager
import app.util.DateFormatter
import rx.Observable
import rx.Subscription
import java.util.Date
import java.util.concurrent.TimeUnit
import app.names.*

class SmsConfirmPresenter(
        private val appState: SessionManager,
        private val presenterConfiguration: SchedulerProvider,
        private val inspectionInteractor: InspectionInteractor,
        private val textFormatter: TimeTextFormatter,
        private val resourceProvider: LocalizedStrings,
        private val authorizationInteractor: AuthInteractor,
) : BasePresenter<GalleryView, InspectionDetailNavigator>() {
    var inspectionId: Long = 0
    var phone: String = ""

    // Ticks every second starting at once, so the first tick shows 60 remaining and tick 45 shows
    // 15. At tick 60 remaining reaches 0; the subscription then cancels itself and the view
    // switches to repeat mode. subscription is a nullable var so the subscriber can refer to it.
    private fun startResendTimer() {
        var subscription: Subscription? = null
        val interval = 60
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map { obj: Long -> obj.toInt() }
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({ integer: Int? ->
                    val remaining = interval - integer!!
                    if (remaining > 0) {
                        val secondLabel = textFormatter.formatSeconds(remaining)
                        view.showGalleryItemData("${resourceProvider.resendCodeIn} $remaining $secondLabel", WaitMode.waitTimer)
                    } else {
                        subscription?.unsubscribe()
                        view.showGalleryItemData(resourceProvider.resendCode, WaitMode.repeat)
                    }
                }) { obj: Throwable? -> obj?.printStackTrace() }
        addSubscription(subscription)
    }

    // The title falls back from pushToken to the profile phone, then to a fixed text; the
    // countdown starts on each onStart.
    override fun onStart() {
        super.onStart()
        val title = appState.pushToken
                ?: appState.profile?.phone ?: "телефон не указан"
        view.showGalleryItem(title)
        startResendTimer()
    }

    // Clears both field error labels before sending, so messages from an earlier attempt do not
    // remain.
    fun confirmSmsCode(smsCode: String) {
        view.hideGallery()
        view.showGalleryTitle(null)
        view.showGalleryOrder(null)
        val formattedDate = DateFormatter.formatDate(Date())

        val subscription = inspectionInteractor
                .confirmSession(inspectionId, phone, smsCode, formattedDate)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(
                { response: ReasonsResponse -> onSmsConfirmed(response) })
                { error: Throwable -> onSmsConfirmError(error) }
        addSubscription(subscription)
    }

    private fun onSmsConfirmError(error: Throwable) {
        error.printStackTrace()
        view.showGalleryEmpty()

        // A server error text takes priority and is shown in a dialog that can't be dismissed by
        // cancelling; field reasons are then not read.
        val notFitRequirementError = (error as? ServerErrorException)?.text
        if (notFitRequirementError != null) {
            router.showConfirmDialog("Внимание", notFitRequirementError, "Ок", cancelable = false)
            return
        }

        val action = (error as? ServerErrorException)?.action
        if (action != null) {
            val actionResponse = action as ReasonsResponse
            // Phone reasons go to the order label and code reasons to the title label; reasons for
            // any other field are ignored.
            actionResponse.reasons?.forEach {
                when (it.field) {
                    FieldError.phoneField -> view.showGalleryOrder(it.reason)
                    FieldError.codeField -> view.showGalleryTitle(it.reason)
                }
            }
        }
    }

    // The response is not read. A positive lastRequestTime is used as the inspection id to open
    // from the map after requestTime is reset to 0; otherwise the flow moves to the next screen.
    private fun onSmsConfirmed(response: ReasonsResponse) {
        view.showGalleryEmpty()
        val id = appState.lastRequestTime
        if (id > 0) {
            appState.requestTime = 0
            router.showInspection(id, fromMap = true)
        } else {
            router.openNextScreen()
        }
    }

    fun requestSmsCode() {
        view.hideGallery()

        val sessionObservable = authorizationInteractor.getSessionId(phone)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(
                {
                    onPhoneAuthorized(it)
                })
                {
                    onPhoneAuthorizeError(it)
                }
        addSubscription(sessionObservable)
    }

    private fun onPhoneAuthorizeError(error: Throwable) {
        view.showGalleryEmpty()
        error.printStackTrace()

        // Errors other than ServerErrorException are only printed, and no message is shown.
        if (error !is ServerErrorException) {
            return
        }

        val response = error.action as? TokenResponse
        // A TokenResponse action shows its reason or the generic error; without one, the exception
        // text is shown, else the generic error.
        when {
            response != null -> {
                if (response.reason != null) {
                    view.showError(response.reason!!)
                } else {
                    view.showError(error = resourceProvider.error)
                }
            }
            error.text != null -> {
                view.showError(error.text ?: "")
            }
            else -> {
                view.showError(error = resourceProvider.error)
            }
        }
    }

    // Stores the value returned by getSessionId as the phone that confirmSmsCode sends next, and
    // restarts the countdown.
    private fun onPhoneAuthorized(value: String) {
        this.phone = value
        view.showGalleryEmpty()
        startResendTimer()
    }
}
