/*
 * Marks the stored language as selected when the screen starts and passes each selection to the
 * language settings interactor; closing finishes the screen with an OK result.
 */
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
     * Checks the stored language against three SessionManager constants in turn; any other value
     * leaves every option unselected.
     */
    override fun onStart() {
        val language = appState.getLanguage2()
        if (language == SessionManager.DEFAULT_LANGUAGE) {
            showRussianOption()
        } else if (language == SessionManager.DEFAULT_LANG_CODE) {
            showEnglishOption()
        } else if (language == SessionManager.SECONDARY_LANGUAGE) {
            showSpanishOption()
        }
    }

    private fun showEnglishOption() {
        view.selectEnglish()
    }

    private fun showSpanishOption() {
        view.selectSpanish()
    }

    private fun showRussianOption() {
        view.selectRussian()
    }

    fun closeScreen() {
        router.finishWithOk()
    }

    /**
     * Each select method only stores the choice and does not update the view; onStart reflects it
     * the next time it runs.
     */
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
