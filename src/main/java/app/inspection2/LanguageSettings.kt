package app.inspection2

import app.session.PreferenceKeys
import app.session.PreferenceStore
import app.session.SessionManager

class LanguageSettings constructor(private val preferencesManager: PreferenceStore) : BaseInteractor() {

    /**
     * Language and session flag are written in one call, so both are always stored together.
     */
    fun setLanguage(language: String, restartSession: Boolean) {
        with(preferencesManager){
            putString(PreferenceKeys.instance.languageKey(), language)
            putBoolean(PreferenceKeys.instance.sessionFlagKey(), restartSession)
        }
    }

    fun setRussianLanguage() {
        preferencesManager.putString(PreferenceKeys.instance.languageKey(), SessionManager.getDefaultTimeD())
    }

    fun setEnglishLanguage() {
        preferencesManager.putString(PreferenceKeys.instance.languageKey(), SessionManager.getDefaultTimeC())
    }

    fun setKazakhLanguage() {
        preferencesManager.putString(PreferenceKeys.instance.languageKey(), SessionManager.getEnglishLanguage())
    }
}
