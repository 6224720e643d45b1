package app.session

/**
 * Names of the entries SessionManager keeps in the PreferenceStore file named by
 * preferencesName(). The suffix, status and stamp keys are joined with a user id by their
 * callers, so each user gets an entry of their own.
 */
object PreferenceKeys {

    fun preferencesName() = "app_session"

    fun authToken() = "auth_token"
    fun profile() = "profile"
    fun currentUser() = "current_user"
    fun baseUrl() = "base_url"
    fun language() = "language"
    fun pushToken() = "push_token"
    fun pushEnabled() = "push_enabled"
    fun termsAccepted() = "terms_accepted"
    fun tutorialShown() = "tutorial_shown"
    fun firstLaunch() = "first_launch"
    fun debugMode() = "debug_mode"
    fun forceUpdate() = "force_update"
    fun featureEnabled() = "feature_enabled"
    fun cacheDisabled() = "cache_disabled"
    fun searchDisabled() = "search_disabled"
    fun analyticsEnabled() = "analytics_enabled"
    fun crashReportingEnabled() = "crash_reporting_enabled"
    fun requestTime() = "request_time"
    fun timeoutMillis() = "timeout_millis"
    fun sessionTimeout() = "session_timeout"
    fun userPreferences() = "user_preferences"
    fun serviceLoadingStatus() = "service_loading_status"
    fun maintenanceMessage() = "maintenance_message"
    fun supportModel() = "support_model"
    fun tariffInfo() = "tariff_info"
    fun tariffInfoStored() = "tariff_info_stored"
    fun unfinishedProcess() = "unfinished_process"
    fun storedList() = "stored_list"
    fun deepLinkParameters() = "deep_link_parameters"
    fun rateUsSuccessInfo() = "rate_us_success_info"

    fun userInfoSuffix() = "user_info"
    fun notificationsSuffix() = "notifications_enabled"
    fun vibrationSuffix() = "vibration_enabled"
    fun promoSuffix() = "promo_enabled"
    fun profileStatus() = "profile_status_"
    fun loginStamp() = "login_stamp_"

    /** Whether the user asked to stay logged in on the login form. */
    fun key() = "remember_me"

    // Names the login interactors write under. SESSION and USER are the entries getAuthToken and
    // getProfile read, so a stored login counts as logged in.
    const val SESSION = "auth_token"
    const val USER = "profile"
    const val TOKEN = "token"
    const val PHONE = "phone"
    const val NEED_AGREEMENT = "need_agreement"
    const val TTL = "token_ttl"
    const val WILL_BE_DELETED = "will_be_deleted"
}
