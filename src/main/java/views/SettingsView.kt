package views

import app.scan.ui.BaseView

/**
 * The settings screen (SettingsFragment) as SettingsPresenter drives it: the language card and its
 * radios, the sending-connection and gallery-saving radios, the connection settings button and
 * the progress dialog of a language change. showMessage is BaseFragment's toast.
 */
interface SettingsView : BaseView {
    fun showLanguageCard()
    fun hideLanguageCard()
    fun selectRussianLanguage()
    fun selectEnglishLanguage()
    fun selectSpanishLanguage()
    fun selectConnectionAll()
    fun selectWifiConnectionAll()
    fun setDontSaveMode()
    fun setSaveMode()
    fun hideConnectionSettingsButton()
    fun showProgressDialog(text: String)
    fun hideProgressDialog()
    fun showMessage(message: String)
}
