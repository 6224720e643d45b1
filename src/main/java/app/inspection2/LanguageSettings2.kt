package app.inspection2

import api.response.ReasonsResponse
import app.model.LanguageRequestModel
import app.network.NetworkClient
import app.network.ResponseHandler
import app.session.PreferenceKeys
import app.session.PreferenceStore
import app.session.SessionManager
import rx.Observable

/**
 * The online language settings: a language change goes straight to the server.
 * LanguageSettingsInteractor queues it instead.
 */
open class LanguageSettings2(
    private val preferencesManager: PreferenceStore,
    private val networkClient: NetworkClient,
    private val appState: SessionManager,
    private val languageInteractor: LanguageSettings
) : BaseInteractor() {

    /**
     * Sends the chosen language with the moment it was chosen; emits true once the server took it.
     */
    open fun setLanguage(language: String, offlineMoment: String): Observable<Boolean> =
        ResponseHandler<ReasonsResponse>()
            .applyRetry(networkClient.language(LanguageRequestModel(language), appState.getAuthToken(), offlineMoment))
            .map { true }

    /**
     * Stores the language the server (or the queued query) took, with the first-start flag off so
     * the system-language mapping at login leaves it alone. (SettingsPresenter)
     */
    fun applyLanguage(language: String) = languageInteractor.setLanguage(language, false)

    /**
     * The settings screen's options, read back through SessionManager: sending over any connection
     * (A, timeoutMillis = DEFAULT_TIME_C) or over Wi-Fi only (D, DEFAULT_TIME_D, the
     * default); photos not kept in the gallery (B, sessionTimeout = DEFAULT_TIME_A, the default) or
     * kept there (C, DEFAULT_TIME_B).
     */
    fun setLocaleOptionA() = preferencesManager.putLong2(PreferenceKeys.timeoutMillis(), SessionManager.DEFAULT_TIME_C)

    fun setLocaleOptionB() = preferencesManager.putLong2(PreferenceKeys.sessionTimeout(), SessionManager.DEFAULT_TIME_A)

    fun setLocaleOptionC() = preferencesManager.putLong2(PreferenceKeys.sessionTimeout(), SessionManager.DEFAULT_TIME_B)

    fun setLocaleOptionD() = preferencesManager.putLong2(PreferenceKeys.timeoutMillis(), SessionManager.DEFAULT_TIME_D)
}
