package app.scan.ui

/**
 * The language picker (ChangeLanguageActivity): LanguagePresenter marks the current language.
 */
interface LanguageView : BaseView {
    fun selectEnglish()
    fun selectSpanish()
    fun selectRussian()
}
