/*
 * Language settings for offline use. Instead of applying the language right away, it stores it as
 * a saved query through the repository.
 */
package app.inspection2

import app.inspection.SettingsNetworkQueryRepository
import app.network.NetworkClient
import app.session.PreferenceStore
import app.session.SessionManager
import com.pushtorefresh.storio.sqlite.operations.put.PutResult

class LanguageSettingsInteractor(private val settingsNetworkQueryRepository: SettingsNetworkQueryRepository,
                                 private val appState: SessionManager,
                                 preferencesManager: PreferenceStore,
                                 networkClient: NetworkClient,
                                 languageInteractor: LanguageSettings) :
        LanguageSettings2(preferencesManager, networkClient, appState, languageInteractor) {

    /**
     * Ignores offlineMoment. Each put result becomes true, so the emitted Boolean only shows that
     * the save finished.
     */
    override fun setLanguage(language: String, offlineMoment: String) =
            settingsNetworkQueryRepository.saveLanguageQuery(language)
                    .map { alwaysTrue(it) }

    private fun alwaysTrue(result: PutResult): Boolean {
        return true
    }

}
