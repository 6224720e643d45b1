package app.presenter

import app.navigation.SignUpNavigator2
import app.scan.ui.ScanResultView
import app.config.ShareTarget
import app.domain.error.ServerErrorException
import api.response.FieldError
import api.response.SessionResponse
import app.filter.ResourceStrings
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.PermissionHelper
import app.inspection2.PhoneValidator
import app.inspection2.SystemInteractor

/**
 * Drives the registration form: fills the phone field, checks the rules and the phone, and routes
 * the new session.
 */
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
        view.hideProgress()
        // A session that needs agreement goes to the agreement screen instead of verification.
        if (registerResponse.sessionData.requiresAgreement()) {
            router.openAgreement(registerResponse.sessionData, phone)
        } else {
            router.openSignUpVerify(registerResponse.sessionData, phone)
        }
    }

    /**
     * With reasons, each goes to its field slot, and reasons for unknown fields are dropped.
     * Without reasons, the action's own reason opens a dialog. Any action counts as handled, so
     * the generic dialog appears only when the server sent no action. An action with neither
     * reasons nor a reason shows nothing.
     */
    private fun onRegisterError(error: Throwable) {
        error.printStackTrace()

        view.hideProgress()
        when (error) {
            is ServerErrorException -> {
                val action = error.action
                var used = false
                if (action != null) {
                    val reasons = (action as SessionResponse).reasons
                    if (reasons != null) {
                        for (item in reasons) {
                            when {
                                item.field == FieldError.phone -> view.showResultSize(item.reason)
                                item.field == FieldError.password -> view.showResultError(item.reason)
                                item.field == FieldError.lastName -> view.showResultPages(item.reason)
                                item.field == FieldError.firstName -> view.showResultDate(item.reason)
                                item.field == FieldError.middleName -> view.showResultTitle(item.reason)
                            }
                        }
                    } else if (action.reason != null) {
                        view.showErrorDialog(resourceProvider.error, action.reason!!)
                    }
                    used = true
                }

                if (!used) {
                    view.showErrorDialog(resourceProvider.error, error.text ?: resourceProvider.errorUnknown)
                }
            }
            else -> {
                view.showErrorDialog(resourceProvider.error, resourceProvider.errorUnknown)
            }
        }
    }

    private fun onProfileLoaded(granted: Boolean) {
        val phone = systemInteractor.phoneNumber
        if (phone.isNullOrEmpty()) {
            // Nothing is read from the device here, so the prefix stays.
            view.setPhone(ShareTarget.defaultPhonePrefix())
        } else {
            view.setPhone(phone)
        }
    }

    private fun onProfileError(error: Throwable) {
        error.printStackTrace()
        // A failed request still leaves the default prefix in place.
        view.setPhone(ShareTarget.defaultPhonePrefix())
    }

    override fun onStart() {
        // The prefix is set before the request so the field is not blank while the result is
        // pending.
        view.setPhone(ShareTarget.defaultPhonePrefix())
        loadProfile()
    }

    fun register(phone: String,
                 password: String,
                 lastName: String,
                 firstName: String,
                 middleName: String,
                 hasReadRules: Boolean) {
        // Clears all five slots that onRegisterError can fill, so messages from the previous
        // attempt are gone.
        view.showResultError(null)
        view.showResultSize(null)
        view.showResultPages(null)
        view.showResultDate(null)
        view.showResultTitle(null)

        // The rules are checked before the phone, so an attempt without accepted rules never shows
        // a phone error.
        if (!hasReadRules) {
            view.showMessage(stringResourceProvider.needAcceptUserRule)
            return
        }

        if (!validateInteractor.isValidPhone(phone)) {
            view.showResultSize(stringResourceProvider.incorrectPhoneNumber)
            return
        }

        view.showProgress(resourceProvider.waiting)
        val disposable = authInteractor.register(phone, password, lastName, firstName, middleName)
                .b0(presenterConfiguration.observeThread)
                .subscribe({ onRegisterSuccess(phone, it) }, { onRegisterError(it) })

        addSubscription(disposable)
    }

    fun loadProfile() {
        val disposable = permissionInteractor
                .requestPhoneState()
                .x0(presenterConfiguration.observeThread)
                .subscribe({ onProfileLoaded(it) }, { onProfileError(it) })

        addSubscription(disposable)
    }

    fun showRegistrationForm() {
        view.showRegistrationForm()
    }

    fun navigateBack() {
        router.openUserRules()
    }
}
