/*
 * Runs the phone-and-password login screen. It fills the phone field, localizes the privacy and
 * terms links, maps the system language on first use, and submits credentials through the auth
 * interactor. The phone field gets the default prefix first, then a push token or the device's
 * phone number when one is available. When phone permission is missing, a warning dialog shown
 * once per language decides whether the phone is read. loginInProgress blocks a second login until
 * the first ends. Success either creates an inspection from stored extras or opens service
 * loading; errors become field messages, a generic error or a network message.
 */
package app.presenter

import android.app.Activity
import android.content.Intent
import api.response.Error as FieldError
import api.response.TokenResponse
import app.config.ShareTarget
import app.config.RuntimeFlags
import app.domain.error.ServerErrorException
import app.filter.ResourceStrings
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.InspectionRepository
import app.inspection2.LanguageSettings
import app.inspection2.LocalizedStrings
import app.inspection2.PermissionHelper
import app.inspection2.PhoneValidator
import app.inspection2.SystemInteractor
import app.model.SberAuthModel
import app.navigation.LoginNavigator
import app.scan.ui.LoginView
import app.session.PreferenceKeys
import app.session.PreferenceStore
import app.session.SessionManager
import app.sync2.AlertPreferences
import app.util.DateFormatter
import java.util.Date
import java.util.Locale
import app.names.*

private const val S_PROVIDER = "tenantalpha"

class LoginPresenter2(
    private val authInteractor: AuthInteractor,
    private val validateInteractor: PhoneValidator,
    private val presenterConfiguration: SchedulerProvider,
    private val permissionInteractor: PermissionHelper,
    private val systemInteractor: SystemInteractor,
    private val languageInteractor: LanguageSettings,
    private val stringResourceProvider: ResourceStrings,
    private val appState: SessionManager,
    private val resourceProvider: LocalizedStrings,
    private val preferencesManager: PreferenceStore,
    private val newInspectionInteractor: InspectionRepository,
    private val sberAuthModel: SberAuthModel,
    private val sessionStorage: AlertPreferences
) :
    BasePresenter<LoginView, LoginNavigator>() {

    /**
     * Requests phone-state access and reads the saved number whatever the result; a failure shows
     * the phone-request error message and leaves the field unchanged.
     */
    private fun observeSavedPhone() {
        addSubscription(
            permissionInteractor
                .requestPhoneState()
                .subscribeOn(presenterConfiguration.observeThread)
                .subscribe({ requested ->
                    handleSavedPhone(requested)
                }, { throwable ->
                    handleSavedPhoneError(throwable)
                })
        )
    }

    /**
     * The requested flag is not consulted. A null or empty number such as "" falls back to the
     * default prefix, and any other value fills the field.
     */
    private fun handleSavedPhone(requested: Boolean) {
        val savedPhone = systemInteractor.phoneNumber
        if (savedPhone != null && savedPhone.length != 0) {
            view.setPhoneText(savedPhone)
        } else {
            showFallbackPhone()
        }
    }

    private fun handleSavedPhoneError(throwable: Throwable) {
        throwable.printStackTrace()
        view.showMessage(stringResourceProvider.getRequestPhoneError())
    }

    private fun showFallbackPhone() {
        val phoneNumber = ShareTarget.defaultPhonePrefix()
        view.setPhoneText(phoneNumber)
    }

    /**
     * The prefix is written first, so it stays in the field when no later source supplies a value
     * or the user declines the dialog.
     */
    fun openInitialScreen() {
        showFallbackPhone()
        val pushNotificationToken = appState.getPushToken()
        // A stored push token takes precedence, is written into the phone field, and no phone
        // lookup follows.
        if (pushNotificationToken != null) {
            view.setPhoneText(pushNotificationToken)
        } else {
            if (permissionInteractor.isPhoneGranted()) {
                observeSavedPhone()
            } else {
                val language = appState.getLanguage2()
                // The alert is flagged as shown before the dialog opens, so it appears once per
                // language whatever the answer: yes reads the phone, no keeps the prefix.
                if (!sessionStorage.isConfirmAlertShown(language)) {
                    sessionStorage.setConfirmAlertShown(language, true)
                    router.showConfirmDialog(resourceProvider.warning, resourceProvider.login_screen_warning_text,
                        resourceProvider.yes, { observeSavedPhone() }, false, resourceProvider.no)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for the login navigator's request code recreates the screen; any other
        // result is ignored.
        if (requestCode == LoginNavigator.requestCode && resultCode == Activity.RESULT_OK) {
            router.recreateScreen()
        }
    }

    /**
     * Set when a request starts and cleared in both onLoginSuccess and onLoginError; while it is
     * true, login returns at once, so repeated taps send a single request.
     */
    private var loginInProgress: Boolean = false

    /**
     * The link actions capture the language read here, so the links change with the language only
     * after a new start.
     */
    override fun onStart() {
        openInitialScreen()
        val language = appState.getLanguage2()
        // The resulting link is baseUrl (it ends in "/") + "privacy/" + apiKey + "/?lang=" + language, for example
        // <base>/privacy/<key>/?lang=<language>.
        val openPrivacyStatement = {
            router.openLink(appState.getBaseUrl() + "privacy/" + resourceProvider.apiKey + "/?lang=" + language)
        }
        val openUserAgreementScreen = {
            router.openLink(appState.getBaseUrl() + "terms/" + resourceProvider.apiKey + "/?lang=" + language)
        }
        // The rules switch is unchecked on every start. A language that matches none of the three
        // constants gets no privacy and terms text.
        view.uncheckRuleSwitch()
        if (language == SessionManager.DEFAULT_LANGUAGE) {
            view.showPrivacyAndTerms("Правилами защиты персональных данных", openPrivacyStatement,
                "Лицензионным соглашением", openUserAgreementScreen)
        } else if (language == SessionManager.DEFAULT_LANG_CODE) {
            view.showPrivacyAndTerms(
                "Privacy Statement",
                openPrivacyStatement,
                "Terms of Use",
                openUserAgreementScreen
            )
        } else if (language == SessionManager.SECONDARY_LANGUAGE) {
            view.showPrivacyAndTerms("Reglas de protección", openPrivacyStatement,
                "Acuerdo de licencia", openUserAgreementScreen)
        }
        // Evaluated on every start: a forced update hides the connection-settings button.
        if (appState.isForceUpdate()) {
            view.hideConnectionSetting()
        } else {
            view.noOp()
        }
    }

    /**
     * Language handling is run again on each resume, and any earlier phone error is cleared.
     */
    override fun onResume() {
        super.onResume()
        updateLanguage()
        view.setPhoneError("")
        view.setPhoneError(null)
    }

    private fun updateLanguage() {
        // The system-language mapping runs once. Clearing the crash-reporting flag afterwards
        // stops it from running on later resumes.
        if (RuntimeFlags.isLanguageSelectionEnabled()) {
            if (appState.isCrashReportingEnabled()) {
                // The display language is given in the default locale. For example a Spanish
                // locale yields "español" and calls setEnglishLanguage; names outside the three
                // listed fall through to setKazakhLanguage, and so does null.
                val systemLanguage = Locale.getDefault().getDisplayLanguage()
                if (systemLanguage != null) {
                    when (systemLanguage) {
                        "English" -> {
                            languageInteractor.setRussianLanguage()
                        }
                        "русский" -> {
                            languageInteractor.setKazakhLanguage()
                        }
                        "español" -> {
                            languageInteractor.setEnglishLanguage()
                        }
                        else -> {
                            languageInteractor.setKazakhLanguage()
                        }
                    }
                } else {
                    languageInteractor.setKazakhLanguage()
                }
                appState.setCrashReportingEnabled(false)
            }
            // Shown whether or not the mapping ran, so the label follows the stored language.
            view.showLanguage(appState.getLanguage2())
        } else {
            view.hideChangeLanguageButton()
        }
    }

    /**
     * Validation comes before any request. An invalid phone sets the phone error and leaves
     * loginInProgress false; a valid one shows the waiting dialog and sends the current formatted
     * date along with the credentials.
     */
    fun login(loginPhone: String, password: String, rememberMe: Boolean) {
        if (loginInProgress) {
            return
        }
        view.setPhoneError(null)
        view.setPasswordError(null)
        val currentDate = DateFormatter.format(Date())
        if (validateInteractor.isValidPhone(loginPhone)) {
            loginInProgress = true
            view.showProgressDialog(resourceProvider.waiting)
            addSubscription(
                authInteractor
                    .login(loginPhone, password, rememberMe, currentDate)
                    .observeOn(presenterConfiguration.observeThread)
                    .subscribe({ response ->
                        onLoginSuccess(response)
                    }, { throwable ->
                        onLoginError(throwable)
                    })
            )
        } else {
            view.setPhoneError(stringResourceProvider.getIncorrectPhoneNumber())
        }
    }

    /**
     * Clears the in-progress flag first so a later login can run. With stored extras and the
     * matching provider, an inspection is created from the extras before moving on; otherwise
     * service loading opens.
     */
    private fun onLoginSuccess(response: TokenResponse) {
        loginInProgress = false
        view.hideKeyboard()
        view.hideProgressDialog()
        val extras = sberAuthModel.extras
        if (extras != null && S_PROVIDER == "tenantbeta") {
            view.showProgressDialog(resourceProvider.waiting)
            newInspectionInteractor
                .createInspectionFromParams(extras)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(
                    { inspectionId -> onExtrasInspectionCreated(inspectionId) },
                    { throwable -> onExtrasInspectionError(throwable) }
                )
        } else {
            router.openServiceLoading()
        }
    }

    /**
     * Extras are cleared before navigating, so a later onLoginSuccess takes the service-loading
     * branch instead of creating another inspection.
     */
    private fun onExtrasInspectionCreated(inspectionId: Long) {
        sberAuthModel.extras = null
        router.openMainForUser(inspectionId)
    }

    /**
     * The throwable is stored on the auth model before the error screen opens; the extras stay
     * set.
     */
    private fun onExtrasInspectionError(throwable: Throwable) {
        throwable.printStackTrace()
        view.hideProgressDialog()
        sberAuthModel.error = throwable
        router.showErrorScreen()
    }

    /**
     * Three outcomes: a server error with an action shows per-field messages or a generic error; a
     * server error without one shows its own text or the network message; any other throwable
     * shows the network message.
     */
    private fun onLoginError(throwable: Throwable) {
        loginInProgress = false
        view.hideProgressDialog()
        if (throwable is ServerErrorException) {
            val action = throwable.getAction()
            if (action != null) {
                // The cast assumes a server error action on login is always a TokenResponse. Any
                // other type throws here.
                val response = action as TokenResponse
                val fieldErrors = response.reasons
                // Only phone and password reasons are displayed. Reasons for other fields are
                // skipped, yet the method still returns without the generic error; for example
                // reasons for phone and one other field set just the phone error.
                if (fieldErrors != null && fieldErrors.size > 0) {
                    for (error in fieldErrors) {
                        val field: String? = error.field
                        if (field == FieldError.phone) {
                            view.setPhoneError(error.message)
                        } else if (field == FieldError.password) {
                            view.setPasswordError(error.message)
                        }
                    }
                    return
                }
                // Reached when the response carries null or empty reasons.
                view.showGenericError()
            } else {
                val errorText: String? = throwable.getText()
                view.showMessage(errorText ?: resourceProvider.error_network_connection)
            }
        } else {
            view.showMessage(resourceProvider.error_network_connection)
        }
    }

    fun openRegistration() {
        router.openConnectionSettings()
    }

    /**
     * Only unchecking writes, storing false under the key; checking leaves the stored value
     * unchanged.
     */
    fun setRememberMe(rememberMe: Boolean) {
        if (!rememberMe) {
            preferencesManager.putBoolean2(PreferenceKeys.key(), false)
        }
    }

    fun openPasswordRecovery() {
        router.openSignUp()
    }

    /**
     * Passes the given number on to the reset-password screen.
     */
    fun showLastPhone(lastPhoneNumber: String) {
        router.openResetPassword(lastPhoneNumber)
    }

    fun openSupportScreen() {
        router.openChangeLanguage()
    }

    fun openLoginMethods() {
        router.openLoginMethods()
    }

    /**
     * All three must hold; for example a filled phone and password with rememberMe false keep the
     * button disabled.
     */
    fun updateLoginButton(loginPhone: String, password: String, rememberMe: Boolean) {
        if (loginPhone.length > 0 && password.length > 0 && rememberMe) {
            view.enableLoginButton()
        } else {
            view.disableLoginButton()
        }
    }
}
