/*
 * Drives the phone sign-in screen. onStart calls initPhone, which prefills the phone field and
 * then either reads the device number through the permission helper or first shows a dialog asking
 * for it. signIn validates the phone and calls the auth interactor with the current formatted
 * time. On success it routes to verification with the returned session data; server errors become
 * field errors or a general message. onPhoneChanged enables or disables the login button as the
 * user types.
 */
package app.presenter

import app.navigation.LoginNavigator
import app.scan.ui.CarPriceLoginView
import app.session.SessionManager
import app.domain.error.ServerErrorException
import api.response.Error as FieldError
import api.response.SessionResponse
import rx.Observable
import app.util.DateFormatter
import app.filter.ResourceStrings
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.PermissionHelper
import app.inspection2.PhoneValidator
import app.inspection2.SystemInteractor
import java.util.Date
import app.names.*

class LoginPresenter(
    private val authInteractor: AuthInteractor,
    private val validateInteractor: PhoneValidator,
    private val presenterConfiguration: SchedulerProvider,
    private val permissionInteractor: PermissionHelper,
    private val systemInteractor: SystemInteractor,
    private val stringResourceProvider: ResourceStrings,
    private val appState: SessionManager,
    private val resourceProvider: LocalizedStrings
) : BasePresenter<CarPriceLoginView, LoginNavigator>() {

    // Keyboard and progress are cleared before navigating, so the screen is left idle behind the
    // next one.
    private fun onSigninSuccess(phone: String, loginResponse: SessionResponse) {
        view.hideKeyboard()
        view.hideProgress()
        router.openSignUpVerify(loginResponse.sessionDataModel, phone)
    }

    private fun onSigninError(error: Throwable) {
        view.hideProgress()
        val message = "Ошибка сетевого соединения"
        // Errors take one of three routes. A ServerErrorException with an action has its reasons
        // shown per field. One without an action shows its own text, or the default message when
        // that text is null. Any other error shows the default message.
        when (error) {
            is ServerErrorException -> {
                val action = error.getAction()
                if (action != null) {
                    // The cast treats the action as a SessionResponse; an action of another type
                    // throws ClassCastException here.
                    val reasons = (action as SessionResponse).reasons
                    // Only reasons for the login and password fields are shown, and other fields
                    // are ignored. A null or empty list falls back to the generic sign-in error.
                    if (reasons != null && reasons.size > 0) {
                        for (item in reasons) {
                            if (item.field == FieldError.login) {
                                view.showPhoneError(item.message)
                            } else if (item.field == FieldError.password) {
                                view.showPasswordError(item.message)
                            }
                        }
                    } else {
                        view.showSignInError()
                    }
                } else {
                    view.showMessage2(error.getText() ?: message)
                }
            }
            else -> {
                view.showMessage2("Ошибка сетевого соединения")
            }
        }
    }

    private fun subscribePermissions() {
        val disposable = permissionInteractor
                .requestPhoneState()
                .subscribeOn(presenterConfiguration.observeThread)
                .subscribe({ onPermissionGranted(it) }, { onPermissionError(it) })

        // The disposable is kept so the base presenter can release the permission request.
        addSubscription(disposable)
    }

    private fun onPermissionGranted(granted: Boolean) {
        // The field is filled from systemInteractor.phoneNumber: null or empty gives the "+7"
        // prefix, and otherwise the number is shown as returned.
        val phone = systemInteractor.phoneNumber
        if (phone.isNullOrEmpty()) {
            view.setPhone("+7")
        } else {
            view.setPhone(phone)
        }
    }

    private fun onPermissionError(e: Throwable) {
        view.showMessage2(stringResourceProvider.getRequestPhoneError())
    }

    fun bindPhoneInput(textObservable: Observable<String>) {
        // Each emitted string goes to onPhoneTextChanged, and a stream error goes to
        // onPhoneTextError.
        val disposable = textObservable.subscribe({ onPhoneTextChanged(it) }, { onPhoneTextError(it) })
        addSubscription(disposable)
    }

    private fun onPhoneTextChanged(input: String) {

    }

    private fun onPhoneTextError(error: Throwable) {

    }

    fun onPhoneChanged(phoneNumber: String, valid: Boolean) {
        // Login is enabled only when the text has at least three characters and the caller reports
        // it valid; "+7" alone stays disabled even with valid true.
        if (phoneNumber.length >= 3 && valid) {
            view.enableLogin()
        } else {
            view.disableLogin()
        }
    }

    fun signIn(loginPhone: String, hasReadRules: Boolean) {
        // Without accepted rules the call returns at once and leaves any earlier field errors on
        // screen.
        if (!hasReadRules) {
            return
        }

        // Passing null clears earlier field errors, so a new attempt starts from an empty error
        // state.
        view.showPhoneError(null)
        view.showPasswordError(null)

        // The timestamp is taken before validation, but it is sent only when the phone passes the
        // check.
        val now = DateFormatter.format(Date())

        if (!validateInteractor.isValidPhone(loginPhone)) {
            view.showPhoneError(stringResourceProvider.getIncorrectPhoneNumber())
        } else {
            view.showProgress(resourceProvider.waiting)
            val disposable = authInteractor.signin(loginPhone, now)
                    .subscribeOn(presenterConfiguration.subscribeThread)
                    .observeOn(presenterConfiguration.observeThread)
                    .subscribe({ onSigninSuccess(loginPhone, it) }, { onSigninError(it) })

            addSubscription(disposable)
        }
    }

    fun initPhone() {
        view.setPhone("+7")

        // When getPushToken returns a value, it replaces the prefix in the phone field and the
        // rules box is pre-ticked; no permission request happens in that branch.
        val token = appState.getPushToken()

        if (token != null) {
            view.setPhone(token)
            view.setRuleChecked(true)
        } else {
            view.setRuleChecked(false)
            // If isPhoneGranted is true, the number is requested at once. Otherwise a dialog that
            // cannot be cancelled is shown, and the request starts only after the user confirms
            // it.
            val granted = permissionInteractor.isPhoneGranted()
            if (granted) {
                subscribePermissions()
            } else {
                router.showConfirmDialog("Внимание", "Разрешите приложению получить доступ в следующем запросе, чтобы мы могли автоматически определить ваш номер телефона (не обязательно)", "Ок", { retryPermissionRequest() },
                        cancellable = false)
            }
        }
    }

    private fun retryPermissionRequest() {
        subscribePermissions()
    }

    fun openRules() {
        router.openLink("https://inspection.example/rules/terms")
    }

    override fun onStart() {
        initPhone()
    }

}
