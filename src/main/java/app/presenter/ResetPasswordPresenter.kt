package app.presenter

import api.response.Error as FieldError
import api.response.SessionResponse
import app.config.ShareTarget
import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.PermissionHelper
import app.inspection2.SystemInteractor
import app.navigation.ResetPasswordNavigator
import app.scan.ui.ResetPasswordView

/**
 * Presenter responsible for requesting SMS codes required to restore the user's password.
 */
class ResetPasswordPresenter(
    private val authInteractor: AuthInteractor,
    private val presenterConfiguration: SchedulerProvider,
    private val permissionInteractor: PermissionHelper,
    private val systemInteractor: SystemInteractor,
    private val resourceProvider: LocalizedStrings
) : BasePresenter<ResetPasswordView, ResetPasswordNavigator>() {
    /** Last phone number entered by the user, used for pre-filling the input. */
    lateinit var lastPhoneNumber : String


    override fun onStart() {
        // An empty last number falls back to the default phone. lastPhoneNumber must be set before
        // onStart.
        val phone = lastPhoneNumber.ifEmpty { ShareTarget.defaultPhonePrefix() }

        view.setPhone(phone)
    }

    /**
     * Starts the reset-password flow for the given phone number by requesting a
     * new SMS session from the backend.
     *
     * @param phone Phone number submitted by the user to receive the verification code.
     */
    fun resetPassword(phone: String) {
        // Clears the previous phone error before a new request.
        view.setPhoneError(null)
        view.showProgress(resourceProvider.waiting)
        val sub = authInteractor.requestRemindSms(phone)
            .subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.observeThread)
            .subscribe({ onCompleted(phone, it) }, ::onError)
        addSubscription(sub)
    }

    /**
     * Shows in the view that the password reset was requested.
     */
    fun notifyPasswordChangeRequested() {
        view.hideError()
    }

    /**
     * Navigates to the SMS verification screen when the backend confirms that the
     * SMS session was created.
     *
     * @param phone Phone number used for the request.
     * @param response Response that contains the session identifier returned by the backend.
     */
    private fun onCompleted(phone : String, response : SessionResponse) {
        view.hideProgress()
        val session = response.session
        // A missing session is passed on as an empty string, so navigation still happens.
        router.openResetPasswordVerify(session ?: "", phone)
    }

    /**
     * Normalizes server errors, updating both field-specific hints and generic dialogs
     * when necessary.
     *
     * @param t Throwable emitted by the reset-password request.
     */
    private fun onError(t: Throwable){
        t.printStackTrace()
        view.hideProgress()
        if (t is ServerErrorException) {
            var handled = false
            val errResponse = t.getAction()
            // An action counts as handled only when it produced a phone hint or a dialog.
            if (errResponse != null) {
                val reason = (errResponse as SessionResponse).reasons
                reason?.forEach {
                    if (it.field == FieldError.phone) {
                        view.setPhoneError(it.message)
                        handled = true
                    }
                }
                // A general reason becomes a dialog only when no field list was returned.
                if (errResponse.reasons == null && errResponse.reason != null) {
                    view.showError(resourceProvider.error, errResponse.reason!!)
                    handled = true
                }
            }

            if (!handled) {
                // Reached when the server error produced no message yet. The exception text is used
                // first, then the unknown error text.
                view.showError(resourceProvider.error, t.getText() ?: resourceProvider.error_unknown)
            }
        } else {
            view.showError(resourceProvider.error, resourceProvider.error_unknown)
        }
    }
}
