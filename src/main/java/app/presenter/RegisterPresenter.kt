/*
 * Runs the registration screen. onStart shows a default phone prefix and calls loadProfile, which
 * asks the permission helper and then fills the phone field from the device number. register
 * clears all five field error slots, checks rule acceptance and phone validity, then calls the
 * auth interactor. Success leads to the agreement screen or to verification depending on
 * needAgreement, and a failure is spread over the per-field slots. The view's showResult* methods
 * serve as those slots, one per form field.
 */
package app.presenter

import app.navigation.SignUpNavigator2
import app.scan.ui.ScanResultView
import app.config.ShareTarget
import app.domain.error.ServerErrorException
import api.response.Error as FieldError
import api.response.SessionResponse
import app.filter.ResourceStrings
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.PermissionHelper
import app.inspection2.PhoneValidator
import app.inspection2.SystemInteractor
import app.names.*

class RegisterPresenter (
    private val authInteractor: AuthInteractor,
    private val presenterConfiguration: SchedulerProvider,
    private val permissionInteractor: PermissionHelper,
    private val systemInteractor: SystemInteractor,
    private val stringResourceProvider: ResourceStrings,
    private val validateInteractor: PhoneValidator,
    private val resourceProvider: LocalizedStrings
): BasePresenter<ScanResultView, SignUpNavigator2>() {

    private fun onRegisterSuccess(phone: String, registerResponse: SessionResponse) {
        view.hideLoader()
        // needAgreement picks the next screen; both routes receive the same session data and
        // phone.
        if (registerResponse.sessionDataModel.needAgreement) {
            router.openAgreement(registerResponse.sessionDataModel, phone)
        } else {
            router.openSignUpVerify(registerResponse.sessionDataModel, phone)
        }
    }

    private fun onRegisterError(error: Throwable) {
        error.printStackTrace()

        view.hideLoader()
        when (error) {
            is ServerErrorException -> {
                val action = error.getAction()
                // used records that an action was present, so the generic message below is
                // skipped.
                var used = false
                if (action != null) {
                    // The cast treats the action as a SessionResponse; an action of another type
                    // throws here.
                    val reasons = (action as SessionResponse).reasons
                    // Each reason goes to the slot for its field: phone to showResultSize,
                    // password to showResultError, lastName to showResultPages, firstName to
                    // showResultDate, middleName to showResultTitle. Other fields are dropped, and
                    // a null list falls back to the action's reason.
                    if (reasons != null) {
                        for (item in reasons) {
                            when {
                                item.field == FieldError.phone -> view.showResultSize(item.message)
                                item.field == FieldError.password -> view.showResultError(item.message)
                                item.field == FieldError.lastName -> view.showResultPages(item.message)
                                item.field == FieldError.firstName -> view.showResultDate(item.message)
                                item.field == FieldError.middleName -> view.showResultTitle(item.message)
                            }
                        }
                    } else if (action.reason != null) {
                        view.showError(resourceProvider.error, action.reason!!)
                    }
                    // used is set whenever an action exists, so when both reasons and reason are
                    // null, nothing is shown.
                    used = true
                }

                if (!used) {
                    // Without an action, the exception's text is shown, or the unknown-error
                    // string when that text is null.
                    view.showError(resourceProvider.error, error.getText() ?: resourceProvider.error_unknown)
                }
            }
            else -> {
                view.showError(resourceProvider.error, resourceProvider.error_unknown)
            }
        }
    }

    private fun onProfileLoaded(granted: Boolean) {
        val phone = systemInteractor.phoneNumber
        // A null or empty device number falls back to ShareTarget.defaultPhonePrefix(); otherwise
        // the number is shown as returned.
        if (phone.isNullOrEmpty()) {
            view.showResultPath(ShareTarget.defaultPhonePrefix())
        } else {
            view.showResultPath(phone)
        }
    }

    private fun onProfileError(error: Throwable) {
        // A failed permission request leaves the default prefix in the field rather than showing
        // an error.
        error.printStackTrace()
        view.showResultPath(ShareTarget.defaultPhonePrefix())
    }

    override fun onStart() {
        // The prefix is shown right away, so the field is filled before the permission result
        // arrives.
        view.showResultPath(ShareTarget.defaultPhonePrefix())
        loadProfile()
    }

    fun register(phone: String,
                 password: String,
                 lastName: String,
                 firstName: String,
                 middleName: String,
                 hasReadRules: Boolean) {
        // All five slots are cleared first, so errors from an earlier attempt disappear even when
        // a check below stops this call.
        view.showResultError(null)
        view.showResultSize(null)
        view.showResultPages(null)
        view.showResultDate(null)
        view.showResultTitle(null)

        // Rule acceptance is checked before the phone; without it, a message is shown and no
        // request is made.
        if (!hasReadRules) {
            view.showMessage(stringResourceProvider.getNeedAcceptUserRule())
            return
        }

        if (!validateInteractor.isValidPhone(phone)) {
            view.showResultSize(stringResourceProvider.getIncorrectPhoneNumber())
            return
        }

        view.showLoader(resourceProvider.waiting)
        // All five values go to the interactor as entered; only the phone is validated here.
        val disposable = authInteractor.register(phone, password, lastName, firstName, middleName)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({ onRegisterSuccess(phone, it) }, { onRegisterError(it) })

        addSubscription(disposable)
    }

    fun loadProfile() {
        // Called from onStart as well; each call adds another subscription to the base presenter.
        val disposable = permissionInteractor
                .requestPhoneState()
                .subscribeOn(presenterConfiguration.observeThread)
                .subscribe({ onProfileLoaded(it) }, { onProfileError(it) })

        addSubscription(disposable)
    }

    fun showRegistrationForm() {
        view.hideErrorView()
    }

    fun navigateBack() {
        router.openUserRules()
    }
}
