package app.inspection2

import api.response.ReasonsResponse
import app.model.LanguageRequestModel
import app.network.NetworkClient
import app.network.ResponseHandler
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
}
