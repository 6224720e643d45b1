package app.inspection2

import api.response.MeDataResponse
import api.response.PageUrlResponse
import api.response.ReasonsResponse
import api.response.SessionResponse
import api.response.TokenResponse
import app.model.AppUpdateModel
import app.model.MeDataModel
import app.model.UserModel
import app.model.UserProfileModel
import app.network.NetworkClient
import app.network.ResponseHandler
import app.session.DeviceStatsCollector
import app.session.PreferenceKeys
import app.session.PreferenceStore
import app.session.SessionManager
import app.util.DateFormatter
import com.google.gson.Gson
import java.util.Date
import rx.Observable

/**
 * Sign-in, sign-up, password reset and session calls. Every request goes through
 * ResponseHandler.applyRetry; a response that carries a token is stored before it is passed on,
 * so the caller finds the user logged in when its onNext runs.
 */
class AuthInteractor(private val networkClient: NetworkClient,
                     private val appState: SessionManager,
                     private val preferencesManager: PreferenceStore,
                     private val phoneStateManager: DeviceStatsCollector,
                     private val pushInteractor: PickerCallback) {

    fun login(phone: String, password: String, rememberMe: Boolean, offlineMoment: String): Observable<TokenResponse> {
        return ResponseHandler<TokenResponse>()
                .applyRetry(networkClient.login(phone, password, offlineMoment, appState.getLanguage2()))
                .doOnNext {
                    preferencesManager.putBoolean2(PreferenceKeys.key(), rememberMe)
                    saveToken(it, phone)
                }
    }

    /**
     * Phone-only sign-in: the server sends an SMS and answers with the session to confirm.
     */
    fun signin(phone: String, offlineMoment: String): Observable<SessionResponse> {
        return ResponseHandler<SessionResponse>()
                .applyRetry(networkClient.signin(phone, offlineMoment))
    }

    fun register(phone: String, password: String, lastName: String, firstName: String, middleName: String): Observable<SessionResponse> {
        return ResponseHandler<SessionResponse>()
                .applyRetry(networkClient.signUp(phone, password, firstName, lastName, middleName, appState.getLanguage2()))
    }

    /**
     * Asks for the SMS code that confirms a new password.
     */
    fun requestRemindSms(phone: String): Observable<SessionResponse> {
        return ResponseHandler<SessionResponse>()
                .applyRetry(networkClient.passwordReset(phone, appState.getLanguage2()))
    }

    fun resetPassword(smsCode: String, password: String, session: String, phone: String): Observable<TokenResponse> {
        return ResponseHandler<TokenResponse>()
                .applyRetry(networkClient.passwordResetVerify(smsCode, password, session))
                .doOnNext { saveToken(it, phone) }
    }

    /**
     * Sends the code again and emits the session the new code belongs to.
     */
    fun getSessionId(session: String): Observable<String> {
        return ResponseHandler<SessionResponse>()
                .applyRetry(networkClient.codeResend(session))
                .map { it.session ?: "" }
    }

    /**
     * Sends the SMS code to the phone of a session that needs the personal-data agreement.
     */
    fun getAgreement(session: String, agreementPageUrl: String): Observable<ReasonsResponse> {
        return ResponseHandler<ReasonsResponse>()
                .applyRetry(networkClient.requestSms(session, agreementPageUrl))
    }

    /**
     * Confirms the personal-data agreement with the SMS code.
     */
    fun checkSms(session: String, agreementPageUrl: String, smsCode: String, phone: String): Observable<TokenResponse> {
        return ResponseHandler<TokenResponse>()
                .applyRetry(networkClient.personalAgreementVerify(session, agreementPageUrl, smsCode))
                .doOnNext { saveToken(it, phone) }
    }

    fun confirmSignUp(session: String, agreementPageUrl: String, smsCode: String, phone: String): Observable<TokenResponse> {
        return ResponseHandler<TokenResponse>()
                .applyRetry(networkClient.signUpVerify(session, agreementPageUrl, smsCode))
                .doOnNext { saveToken(it, phone) }
    }

    /**
     * Confirms the phone-only sign-in with the SMS code.
     */
    fun confirmEsia(session: String, smsCode: String, phone: String): Observable<TokenResponse> {
        return ResponseHandler<TokenResponse>()
                .applyRetry(networkClient.signinVerify(session, smsCode, DateFormatter.format(Date())))
                .doOnNext { saveToken(it, phone) }
    }

    /**
     * The ESIA sign-in page and the session that polls its result.
     */
    fun getEsia(): Observable<app.model.EsiaDataModel> {
        return ResponseHandler<api.response.EsiaDataResponse>()
                .applyRetry(networkClient.getEsia())
                .map { it.esiaDataModel }
    }

    /**
     * Polled by the ESIA screen until the user is no longer waiting.
     */
    fun getEsiaUser(session: String): Observable<app.model.EsiaUserModel> {
        return ResponseHandler<api.response.SimpleDataResponse>()
                .applyRetry(networkClient.getEsiaUser(session))
                .map { it.data }
    }

    /**
     * Built with the token stored now, so it still reaches the server after SessionManager.logout
     * has cleared the stored data and subscribes to it.
     */
    fun logout(): Observable<Boolean> {
        return ResponseHandler<ReasonsResponse>()
                .applyRetry(networkClient.logout(appState.getAuthToken()))
                .map { true }
    }

    /**
     * Loads the profile of the logged-in user and stores it with the settings the server sends
     * with it.
     */
    fun loadSession(): Observable<UserModel> {
        val phoneState = phoneStateManager.collectStats()
        return ResponseHandler<MeDataResponse>()
                .applyRetry(networkClient.me(phoneState.chargeLevel, phoneState.disk, phoneState.memory, phoneState.phoneId,
                        appState.getAuthToken(), appState.getPlatform(), appState.getPushToken(), DateFormatter.format(Date())))
                .map { saveMeData(it.meDataModel) }
    }

    /**
     * The first load of the list shows the stored profile at once when there is one; later loads
     * and a missing profile ask the server.
     */
    fun getUserModel(firstLoad: Boolean): Observable<UserModel> {
        val profile = appState.getProfile()
        return if (firstLoad && profile != null) Observable.just(profile) else loadSession()
    }

    /**
     * True once the token's lifetime, stored at sign-in, has run out. A token saved without a
     * lifetime never expires here.
     */
    fun isTokenExpired(): Boolean {
        val expiresAt = preferencesManager.getLong(PreferenceKeys.TTL, 0L)
        return expiresAt > 0 && System.currentTimeMillis() > expiresAt
    }

    /**
     * ttl is the token lifetime in seconds; 0 stores no limit.
     */
    fun saveTtl(ttl: Long) {
        preferencesManager.putLong2(PreferenceKeys.TTL, if (ttl > 0) System.currentTimeMillis() + ttl * 1000 else 0L)
    }

    /**
     * Stores the token the requests send and the profile; needAgreement goes into the stored
     * profile, where the start screen and the list read it.
     */
    fun saveUserModel(user: UserModel, needAgreement: Boolean, phone: String?, token: String) {
        appState.setAuthToken(token)
        // A null phone leaves any previously stored phone in place.
        if (phone != null) {
            preferencesManager.putString2(PreferenceKeys.PHONE, phone)
        }
        appState.setProfile(user.copy(needAgreement = needAgreement))

        pushInteractor.showMessage(user.id.toString())
    }

    /**
     * The account is marked for deletion: the start screen offers to restore it.
     */
    fun isBiometricEnabled(): Boolean {
        return preferencesManager.getBoolean(PreferenceKeys.WILL_BE_DELETED, false)
    }

    fun setBiometricEnabled(enabled: Boolean) {
        preferencesManager.putBoolean2(PreferenceKeys.WILL_BE_DELETED, enabled)
    }

    fun deleteAccount(): Observable<ReasonsResponse> {
        return ResponseHandler<ReasonsResponse>()
                .applyRetry(networkClient.deleteAccount(appState.getAuthToken()).toObservable())
                .doOnNext { setBiometricEnabled(true) }
    }

    fun restoreAccount(): Observable<ReasonsResponse> {
        return ResponseHandler<ReasonsResponse>()
                .applyRetry(networkClient.restoreAccount(appState.getAuthToken()).toObservable())
    }

    /**
     * Sends the profile form and stores the profile again, so the form is not asked for once it
     * has been filled in.
     */
    fun sendFieldsUpdate(values: List<app.model.FieldValueModel>): Observable<Boolean> {
        return ResponseHandler<ReasonsResponse>()
                .applyRetry(networkClient.postUserProfileForm(Gson().toJson(values), appState.getAuthToken()))
                .flatMap { loadSession() }
                .map { true }
    }

    private fun saveToken(response: TokenResponse, phone: String) {
        saveTtl(response.ttl)
        val user = response.user ?: UserModel()
        saveUserModel(user, user.needAgreement, phone, response.token ?: "")
    }

    private fun saveMeData(data: MeDataModel): UserModel {
        val gson = Gson()
        appState.setProfile(data.userModel)
        preferencesManager.putString2(PreferenceKeys.supportModel(), gson.toJson(data.supportModel))
        preferencesManager.putString2(PreferenceKeys.tariffInfo(), gson.toJson(data.termsButton))
        preferencesManager.putString2(PreferenceKeys.tariffInfoStored(), gson.toJson(data.companyInfoButton))
        preferencesManager.putString2(PreferenceKeys.userPreferences(), gson.toJson(UserProfileModel(data.askProfile, data.profileData)))
        // The user's features: InspectionFeatureInteractor allows only what they, the status and the service all list.
        preferencesManager.putString2(PreferenceKeys.storedList(), gson.toJson(data.features))
        preferencesManager.putBoolean2(PreferenceKeys.WILL_BE_DELETED, data.willBeDeleted)
        data.appUpdate?.let { appState.setCurrentUser(AppUpdateModel(it, data.appUpdateLink)) }
        if (data.ttl > 0) {
            saveTtl(data.ttl)
        }
        return data.userModel
    }
}
