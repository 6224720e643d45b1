/*
 * Keeps the signed-in session in a PreferenceStore, as Gson JSON strings or primitives: profile,
 * current user, auth token, service loading status and per-user settings. Some state lives only in
 * fields and is lost with the instance: sync stamp, request time, cached login data, pending user
 * id, the logout flag and the opened inspection id. Several keys embed getCurrentUserId(), which
 * is read from the stored profile, so per-user reads and writes depend on which profile is stored
 * at that moment. logout saves a few per-user values first, then resets the stored session, and
 * only then subscribes to the observable it is given.
 */
package app.session

import android.content.Context
import android.util.Log
import app.config.RuntimeFlags
import app.inspection2.PickerCallback
import app.model.AppPlatform
import app.model.AppUpdateModel
import app.model.CurrentProcessState
import app.model.ProcessStatus
import app.model.RateUsSuccessInfoModel
import app.model.ServiceLoadingStatusModel
import app.model.SberLoginData
import app.model.SuspendedProcessStep
import app.model.SupportModel
import app.model.TariffInfo
import app.model.UnfinishedProcessDataModel
import app.model.UserModel
import app.model.UserProfileModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.calcul.resoleasing.R
import rx.Observable
import rx.Subscription
import java.lang.reflect.Type
import java.util.Locale
import app.names.*

open class SessionManager(
    private val preferences: PreferenceStore,
    private val pushInteractor: PickerCallback,
    private val context: Context,
    private val platform: AppPlatform
) {

    // These are plain vals. A and C both equal 1, and B and D both equal 2, so code that compares
    // by value cannot tell them apart. SENDING_MODE_ALWAYS is 1, and the stored timeoutMillis
    // defaults to DEFAULT_TIME_D, which is 2.
    companion object {
        val DEFAULT_TIME_A = 1L
        val DEFAULT_TIME_B = 2L
        val DEFAULT_TIME_C = 1L
        val DEFAULT_TIME_D = 2L
        val DEFAULT_LANGUAGE = "ru"
        val DEFAULT_LANG_CODE = "en"
        val SECONDARY_LANGUAGE = "es"
        // sendingMode of the settings' "any connection" option (LanguageSettings2.setLocaleOptionA)
        val SENDING_MODE_ALWAYS = DEFAULT_TIME_C
    }

    // The fields from here down to openedInspectionId are never written to preferences. Each new
    // instance starts from these initial values.
    private var syncStamp: Long = 0L
    private var cachedStatus: SberLoginData? = null
    private var requestTime: Long = 0L
    // Set through setLoggingOut. While it is true, getActiveCurrentUser returns null, and logout
    // sets it back to false.
    private var blocked: Boolean = false
    private var pendingUserId: String? = null
    private var enabled: Boolean = true
    private var openedInspectionId: Long = 0L

    // Reads the key "userId_<id>_<suffix>" that saveUserInfo writes, for example
    // "userId_12_<suffix>" for user 12, or id 0 when no profile is stored. Gson returns null when
    // the key is absent.
    fun getUserInfo(): SuspendedProcessStep? {
        val gson = Gson()
        val key = PreferenceKeys.userInfoSuffix()
        val currentUserId = getCurrentUserId()
        val json = preferences.getString("userId_${currentUserId}_$key", null)
        return gson.fromJson(json, SuspendedProcessStep::class.java)
    }

    // The stored current user is hidden while a logout is in progress
    fun getActiveCurrentUser(): AppUpdateModel? {
        if (blocked) {
            return null
        }
        return loadCurrentUser()
    }

    // The user id comes from the stored profile before the profile key is cleared further down.
    // That order makes the stamp and status below land under the real id rather than 0.
    open fun logout(logoutObservable: Observable<Boolean>) : Subscription {
        val user = getProfile()
        if (user != null) {
            // Passes the stored user's id, as text, to pushInteractor.showError. This is skipped
            // when no profile is stored.
            pushInteractor.showError(user.id.toString())
        }
        val userId = getCurrentUserId()
        // Saves lastStamp from the service loading status under this user's login-stamp key and
        // the maintenance message under the user's profile-status key. Both survive the reset that
        // follows.
        setLoginStamp(userId, loadConfig().lastStamp)
        setProfileStatus(userId, getMaintenanceMessage())
        setTermsAccepted(false)
        pendingUserId = null
        setAuthToken(null)
        // Resets only the stored request time. The in-memory value returned by getLastRequestTime
        // stays as it was.
        preferences.putLong2(PreferenceKeys.requestTime(), 0L)
        // Analytics and crash reporting go back to on, the same value their getters return when
        // the keys are unset.
        preferences.putBoolean2(PreferenceKeys.analyticsEnabled(), true)
        preferences.putBoolean2(PreferenceKeys.crashReportingEnabled(), true)
        preferences.putString2(PreferenceKeys.authToken(), null)
        preferences.putBoolean2(PreferenceKeys.pushEnabled(), false)
        preferences.putString2(PreferenceKeys.profile(), null)
        // Restores the default, so afterwards sendingMode means Wi-Fi only and isTimeoutExpired is
        // false.
        preferences.putLong2(PreferenceKeys.timeoutMillis(), DEFAULT_TIME_D)
        preferences.putString2(PreferenceKeys.userPreferences(), null)
        // With the status key removed, loadConfig returns the notStarted default and
        // isProcessActive becomes true.
        preferences.putString2(PreferenceKeys.serviceLoadingStatus(), null)
        preferences.putString2(PreferenceKeys.maintenanceMessage(), null)
        // Keys built from the user id are left untouched and stay under the old id: notifications,
        // vibration, promo, user info, login stamp and profile status.
        setCurrentUser(null)
        blocked = false
        // Subscribes only after the local reset, so the stored session is cleared whatever the
        // observable does. Errors go to onLogoutError rather than being thrown, and the caller
        // holds the returned Subscription.
        return logoutObservable
            .subscribe(
                { success ->
                    onLogoutSuccess(success)
                       },
                { error ->

                    onLogoutError(error)
                }
            )
    }

    /**
     * True until the service loading begun at login has completed: not started, loading or ended
     * with an error.
     */
    open val isProcessActive: Boolean
        get() = loadConfig().serviceLoadingStatus != ProcessStatus.completed

    // Never returns null. Each of these gives the default with status notStarted and "0" as its
    // third field: a missing key, the stored text "null" (what Gson.toJson writes for null), JSON
    // that Gson maps to null, or a parse exception.
    open fun loadConfig(): ServiceLoadingStatusModel {
        return try {
            val json = preferences.getString(PreferenceKeys.serviceLoadingStatus(), null)
            if (json != null && json != "null") {
                Gson().fromJson(json, ServiceLoadingStatusModel::class.java)
                    ?: ServiceLoadingStatusModel(null, null, "0", ProcessStatus.notStarted, null)
            } else {
                ServiceLoadingStatusModel(null, null, "0", ProcessStatus.notStarted, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ServiceLoadingStatusModel(null, null, "0", ProcessStatus.notStarted, null)
        }
    }

    private fun onLogoutSuccess(success: Boolean?) {

    }

    private fun onLogoutError(error: Throwable) {
        error.printStackTrace()
    }

    fun getCachedStatus(): SberLoginData? {
        return cachedStatus
    }

    fun setTermsAccepted(termsAccepted: Boolean) {
        preferences.putBoolean2(PreferenceKeys.termsAccepted(), termsAccepted)
    }

    // Only an absent key counts as no token. An empty string stored through setAuthToken("") still
    // counts as present.
    open fun hasAuthToken(): Boolean {
        val token = preferences.getString(PreferenceKeys.authToken(), null)
        return token != null
    }

    fun isTutorialShown(): Boolean {
        return preferences.getBoolean(PreferenceKeys.tutorialShown(), false)
    }

    open fun isLoggedIn(): Boolean {
        return hasAuthToken()
    }

    open fun getDeviceInfo(): SupportModel? {
        val gson = Gson()
        val json = preferences.getString(PreferenceKeys.supportModel(), null)
        return gson.fromJson(json, SupportModel::class.java)
    }

    // An exact, case-sensitive match. With no stored profile, or a null role, the role is "" and
    // the result is false.
    open fun isClientUser(): Boolean {
        val user = getProfile()
        val role = user?.role ?: ""
        return role == "client"
    }

    open fun getTariffInfo(): TariffInfo? {
        val gson = Gson()
        val json = preferences.getString(PreferenceKeys.tariffInfo(), null)
        return gson.fromJson(json, TariffInfo::class.java)
    }

    // Returns an empty string, not null, when no token is stored; getAuthTokenOrNull tells the two
    // cases apart.
    open fun getAuthToken(): String {
        return preferences.getString(PreferenceKeys.authToken(), "") ?: ""
    }

    fun getStatusInfo(): UnfinishedProcessDataModel? {
        val gson = Gson()
        val json = preferences.getString(PreferenceKeys.unfinishedProcess(), null)
        return gson.fromJson(json, UnfinishedProcessDataModel::class.java)
    }

    // The TypeToken keeps the List<String> element type that erasure would drop. When the key is
    // absent, the "" default makes Gson return null, so the result is an empty list.
    open fun getStoredList(): List<String> {
        val gson = Gson()
        val token = object : TypeToken<List<String>>() {}.type
        val json = preferences.getString(PreferenceKeys.storedList(), "")
        return gson.fromJson(json, token) ?: listOf()
    }

    // Every per-user key is built from this value, so anything written while no profile is stored
    // shares id 0.
    open fun getCurrentUserId(): Int {
        val user = getProfile()
        return user?.id ?: 0
    }

    // Null only when the key was never written. An empty map saved through setDeepLinkParameters
    // comes back as an empty map.
    fun getDeepLinkParameters(): Map<String, String>? {
        val json = preferences.getString(PreferenceKeys.deepLinkParameters(), null)
        return if (json != null) {
            val gson = Gson()
            gson.fromJson<Map<String, String>>(json, Map::class.java as Type)
        } else {
            null
        }
    }

    // A URL saved through setBaseUrl wins; otherwise the base_url string resource is used.
    open fun getBaseUrl(): String {
        val baseUrl = preferences.getString(PreferenceKeys.baseUrl(), null) ?: context.resources.getString(R.string.base_url)
        Log.d("-->", "baseUrl = $baseUrl")
        return baseUrl
    }

    // A saved language is returned as stored. Without one, the device language is used only if it
    // is en, ru or es and RuntimeFlags allows language selection; anything else gives
    // DEFAULT_LANGUAGE. For example, device "es" with the flag off gives "ru", and device "de"
    // always gives "ru".
    open fun getLanguage2(): String {
        val savedLang = preferences.getString(PreferenceKeys.language(), null)

        if (savedLang == null) {
            val deviceLang = Locale.getDefault().language
            if (deviceLang == "en" || deviceLang == "ru" || deviceLang == "es") {
                if (RuntimeFlags.isLanguageSelectionEnabled()) {
                    return deviceLang
                }
            }
            return DEFAULT_LANGUAGE
        }

        // The key was just found non-null, so this second read returns the saved value.
        val result = preferences.getString(PreferenceKeys.language(), DEFAULT_LANGUAGE) ?: return DEFAULT_LANGUAGE as String
        return result
    }

    open fun getProfile(): UserModel? {
        val gson = Gson()
        val json = preferences.getString(PreferenceKeys.profile(), null)
        return gson.fromJson(json, UserModel::class.java)
    }

    fun getPreferences(): UserProfileModel? {
        val gson = Gson()
        val json = preferences.getString(PreferenceKeys.userPreferences(), null)
        return gson.fromJson(json, UserProfileModel::class.java)
    }

    open fun getAuthTokenOrNull(): String? {
        return if (hasAuthToken()) getAuthToken() else null
    }

    fun isTermsAccepted(): Boolean {
        return preferences.getBoolean(PreferenceKeys.termsAccepted(), false)
    }

    // The key is "<userId>_<suffix>", for example "12_<suffix>", so each user has a separate
    // switch that counts as enabled when unset. Vibration and promo below use the same layout.
    fun isNotificationsEnabled(): Boolean {
        val userKey = "${getCurrentUserId()}_${PreferenceKeys.notificationsSuffix()}"
        return preferences.getBoolean(userKey, true)
    }

    fun isVibrationEnabled(): Boolean {
        val userKey = "${getCurrentUserId()}_${PreferenceKeys.vibrationSuffix()}"
        return preferences.getBoolean(userKey, true)
    }

    fun isFirstLaunch(): Boolean {
        return preferences.getBoolean(PreferenceKeys.firstLaunch(), true)
    }

    open fun isAnalyticsEnabled(): Boolean {
        return preferences.getBoolean(PreferenceKeys.analyticsEnabled(), true)
    }

    open fun isCrashReportingEnabled(): Boolean {
        return preferences.getBoolean(PreferenceKeys.crashReportingEnabled(), true)
    }

    fun isPromoEnabled(): Boolean {
        val userKey = "${getCurrentUserId()}_${PreferenceKeys.promoSuffix()}"
        return preferences.getBoolean(userKey, true)
    }

    open fun isDebugMode(): Boolean {
        return preferences.getBoolean(PreferenceKeys.debugMode(), false)
    }

    open fun getPushToken(): String? {
        return preferences.getString(PreferenceKeys.pushToken(), null)
    }

    open fun isForceUpdate(): Boolean {
        return preferences.getBoolean(PreferenceKeys.forceUpdate(), false)
    }

    // Nothing in this build sets these two, so the list cache and the search stay on.
    open val isCacheDisabled: Boolean
        get() = preferences.getBoolean(PreferenceKeys.cacheDisabled(), false)

    fun isSearchDisabled(): Boolean = preferences.getBoolean(PreferenceKeys.searchDisabled(), false)

    fun setFeatureEnabled(enabled: Boolean) {
        preferences.putBoolean2(PreferenceKeys.featureEnabled(), enabled)
    }

    fun setDeepLinkParameters(deepLinkParameters: Map<String, String>) {
        val gson = Gson()
        val json = gson.toJson(deepLinkParameters)
        preferences.putString2(PreferenceKeys.deepLinkParameters(), json)
    }

    // A null profile is stored as the text "null", which getProfile reads back as null.
    // setCurrentUser and loadCurrentUser behave the same way.
    fun setProfile(profile: UserModel?) {
        val gson = Gson()
        val json = gson.toJson(profile)
        preferences.putString2(PreferenceKeys.profile(), json)
    }

    fun setCurrentUser(currentUser: AppUpdateModel?) {
        val gson = Gson()
        val json = gson.toJson(currentUser)
        preferences.putString2(PreferenceKeys.currentUser(), json)
    }

    open fun setBaseUrl(url: String) {
        preferences.putString2(PreferenceKeys.baseUrl(), url)
    }

    fun setRateUsSuccessInfo(rateUsSuccessInfoModel: RateUsSuccessInfoModel) {
        val gson = Gson()
        val json = gson.toJson(rateUsSuccessInfoModel)
        preferences.putString2(PreferenceKeys.rateUsSuccessInfo(), json)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean {
        return enabled
    }


    // Kept in memory only, apart from the stored request-time key that logout resets.
    fun setRequestTime(lastRequestTime: Long) {
        this.requestTime = lastRequestTime
    }

    /**
     * The inspection the user has open, or was sent to; 0 when none.
     */
    fun setOpenedInspectionId(openedInspectionId: Long) {
        this.openedInspectionId = openedInspectionId
    }

    fun setPendingUserId(pendingUserId: String?) {
        this.pendingUserId = pendingUserId
    }

    fun loadCurrentUser(): AppUpdateModel? {
        val gson = Gson()
        val json = preferences.getString(PreferenceKeys.currentUser(), null)
        return gson.fromJson(json, AppUpdateModel::class.java)
    }

    // While this is true, getActiveCurrentUser hides the stored current user; loadCurrentUser
    // still returns it.
    fun setLoggingOut(loggingOut: Boolean) {
        this.blocked = loggingOut
    }

    open fun setAnalyticsEnabled(analyticsEnabled: Boolean) {
        preferences.putBoolean2(PreferenceKeys.analyticsEnabled(), analyticsEnabled)
    }

    open fun getTariffInfoStored(): TariffInfo? {
        val gson = Gson()
        val json = preferences.getString(PreferenceKeys.tariffInfoStored(), null)
        return gson.fromJson(json, TariffInfo::class.java)
    }

    open fun setCrashReportingEnabled(crashReportingEnabled: Boolean) {
        preferences.putBoolean2(PreferenceKeys.crashReportingEnabled(), crashReportingEnabled)
    }

    // Returns DEFAULT_TIME_A, which is 1, when unset.
    open fun getSessionTimeout(): Long {
        return preferences.getLong(PreferenceKeys.sessionTimeout(), DEFAULT_TIME_A)
    }

    fun setMaintenanceMessage(maintenanceMessage: String?) {
        preferences.putString2(PreferenceKeys.maintenanceMessage(), maintenanceMessage)
    }

    // Reads the same key as getTimeoutMillis and sendingMode, and is true whenever that key holds
    // anything but DEFAULT_TIME_D. Storing SENDING_MODE_ALWAYS (1) makes it true; an unset key, or
    // a logout, makes it false.
    open fun isTimeoutExpired(): Boolean {
        val timeoutMillis = preferences.getLong(PreferenceKeys.timeoutMillis(), DEFAULT_TIME_D)
        return timeoutMillis != DEFAULT_TIME_D
    }


    fun setVibrationEnabled(enabled: Boolean) {
        val userKey = "${getCurrentUserId()}_${PreferenceKeys.vibrationSuffix()}"
        preferences.putBoolean2(userKey, enabled)
    }

    // Stores the given flag under the per-user key that isNotificationsEnabled reads; true turns
    // notifications on.
    fun clearNotificationsEnabled(enabled: Boolean) {
        val userKey = "${getCurrentUserId()}_${PreferenceKeys.notificationsSuffix()}"
        preferences.putBoolean2(userKey, enabled)
    }

    fun getLastRequestTime(): Long {
        return requestTime
    }

    fun setFirstLaunch(firstLaunch: Boolean) {
        preferences.putBoolean2(PreferenceKeys.firstLaunch(), firstLaunch)
    }

    fun getPendingUserId(): String? {
        return pendingUserId
    }

    fun setPromoEnabled(enabled: Boolean) {
        val userKey = "${getCurrentUserId()}_${PreferenceKeys.promoSuffix()}"
        preferences.putBoolean2(userKey, enabled)
    }

    fun getMaintenanceMessage(): String? {
        return preferences.getString(PreferenceKeys.maintenanceMessage(), null)
    }

    fun setSyncStamp(syncStamp: Long) {
        this.syncStamp = syncStamp
    }

    fun getRateUsInfo(): RateUsSuccessInfoModel? {
        val gson = Gson()
        val json = preferences.getString(PreferenceKeys.rateUsSuccessInfo(), null)
        return gson.fromJson(json, RateUsSuccessInfoModel::class.java)
    }

    // The key is the prefix followed directly by the id with no separator, so user 12 gives
    // "<prefix>12". getProfileStatus reads the same key.
    fun setProfileStatus(userId: Int, status: String?) {
        preferences.putString2("${PreferenceKeys.profileStatus()}$userId", status)
    }

    fun getSyncStamp(): Long {
        return syncStamp
    }

    // Uses the same key layout as profile status. getLoginStamp reads it back, and logout fills
    // it.
    fun setLoginStamp(userId: Int, stamp: String) {
        preferences.putString2("${PreferenceKeys.loginStamp()}$userId", stamp)
    }

    fun getProfileStatus(userId: Int): String? {
        return preferences.getString("${PreferenceKeys.profileStatus()}$userId", null)
    }

    /**
     * Writes the key hasAuthToken and getAuthToken read; null removes it.
     */
    fun setAuthToken(authToken: String?) {
        preferences.putString2(PreferenceKeys.authToken(), authToken)
    }

    fun getLoginStamp(userId: Int): String? {
        return preferences.getString("${PreferenceKeys.loginStamp()}$userId", null)
    }

    fun setCachedStatus(cachedStatus: SberLoginData?) {
        this.cachedStatus = cachedStatus
    }

    fun getPlatform(): AppPlatform {
        return platform
    }

    // Writes the key that isTutorialShown reads.
    fun setBiometricSet(biometricSet: Boolean) {
        preferences.putBoolean2(PreferenceKeys.tutorialShown(), biometricSet)
    }

    /**
     * The settings' connection option (SendingPresenter): SENDING_MODE_ALWAYS sends over any
     * connection, DEFAULT_TIME_D (the default) only over Wi-Fi.
     */
    open val sendingMode: Long get() = getTimeoutMillis()

    open fun getTimeoutMillis(): Long {
        return preferences.getLong(PreferenceKeys.timeoutMillis(), DEFAULT_TIME_D)
    }

    fun setStatusInfo(statusInfo: UnfinishedProcessDataModel?) {
        val gson = Gson()
        val json = gson.toJson(statusInfo)
        preferences.putString2(PreferenceKeys.unfinishedProcess(), json)
    }

    // Null removes the key instead of storing "null", so loadConfig then yields the notStarted
    // default and isProcessActive reads true.
    open fun saveConfig(config: ServiceLoadingStatusModel?) {
        if (config == null) {
            preferences.putString2(PreferenceKeys.serviceLoadingStatus(), null)
        } else {
            val gson = Gson()
            val json = gson.toJson(config)
            preferences.putString2(PreferenceKeys.serviceLoadingStatus(), json)
        }
    }

    // The key depends on the current profile's id, so getUserInfo finds this entry only while the
    // same profile is stored.
    fun saveUserInfo(userInfo: SuspendedProcessStep?) {
        val gson = Gson()
        val key = PreferenceKeys.userInfoSuffix()
        val currentUserId = getCurrentUserId()
        val json = gson.toJson(userInfo)
        preferences.putString2("userId_${currentUserId}_$key", json)
    }

    // interactor.ProcessOfflineInteractor (offline): the user id under its name there, and the
    // process opened last (kept while the app runs)
    fun getUserId(): Int = getCurrentUserId()

    private var currentProcess: CurrentProcessState? = null

    fun setCurrentProcess(state: CurrentProcessState) {
        currentProcess = state
    }
}
