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
            putString2(PreferenceKeys.language(), language)
            putBoolean2(PreferenceKeys.crashReportingEnabled(), restartSession)
        }
    }

    /**
     * The three setters are named apart from what they store: callers (LanguagePresenter,
     * LoginPresenter2) use setRussianLanguage for English, setEnglishLanguage for Spanish and
     * setKazakhLanguage for Russian, the default.
     */
    fun setRussianLanguage() {
        preferencesManager.putString2(PreferenceKeys.language(), SessionManager.DEFAULT_LANG_CODE)
    }

    fun setEnglishLanguage() {
        preferencesManager.putString2(PreferenceKeys.language(), SessionManager.SECONDARY_LANGUAGE)
    }

    fun setKazakhLanguage() {
        preferencesManager.putString2(PreferenceKeys.language(), SessionManager.DEFAULT_LANGUAGE)
    }
}
