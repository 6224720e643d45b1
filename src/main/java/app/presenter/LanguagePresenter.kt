package app.presenter

import app.inspection2.LanguageSettings
import app.navigation.ResultNavigator
import app.scan.ui.LanguageView
import app.session.SessionManager

class LanguagePresenter(
    private val languageInteractor: LanguageSettings,
    private val appState: SessionManager
) :
    BasePresenter<LanguageView, ResultNavigator>() {

    /**
     * Only the three known language values get a highlight. Any other value leaves every option
     * unhighlighted.
     */
    override fun onStart() {
        val language = appState.getLanguage2()
        if (language == SessionManager.defaultLanguage) {
            showRussianOption()
        } else if (language == SessionManager.englishLanguage) {
            showEnglishOption()
        } else if (language == SessionManager.spanishLanguage) {
            showSpanishOption()
        }
    }

    private fun showEnglishOption() {
        view.highlightEnglish()
    }

    private fun showSpanishOption() {
        view.highlightSpanish()
    }

    private fun showRussianOption() {
        view.highlightRussian()
    }

    /**
     * Returns OK on every close, whether or not a selection changed.
     */
    fun closeScreen() {
        router.finishWithOk()
    }

    fun selectEnglish() {
        languageInteractor.setRussianLanguage()
    }

    fun selectSpanish() {
        languageInteractor.setEnglishLanguage()
    }

    fun selectRussian() {
        languageInteractor.setKazakhLanguage()
    }
}
