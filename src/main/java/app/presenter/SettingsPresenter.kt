/*
 * Mirrors stored session values into the view on start: save mode, language (only when the runtime
 * flag allows it) and connection mode. changeLanguage sends the language with the current
 * formatted time and falls back to the offline interactor on error. It then applies the locale,
 * and either waits for the inspections reset and recreates the screen, or hides progress and
 * refreshes navigation. A storage permission request leads to the file browser, an alert or a
 * message. The locale option methods delegate straight to the settings interactor.
 */
package app.presenter

import app.navigation.SettingsNavigator
import views.SettingsView
import app.session.SessionManager
import app.config.RuntimeFlags
import app.domain.error.MissingPermissionsException
import app.filter.SchedulerProvider
import app.util.DateFormatter
import app.inspection2.GalleryFileStorage
import app.inspection2.InspectionsPresenter
import app.inspection2.LanguageSettings2
import app.inspection2.LanguageSettingsInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.PermissionHelper
import java.util.Date

class SettingsPresenter(
    private val appState: SessionManager,
    private val settingsInteractor: LanguageSettings2,
    private val settingsOfflineInteractor: LanguageSettingsInteractor,
    private val permissionInteractor: PermissionHelper,
    private val filePathInteractor: GalleryFileStorage,
    private val resourceProvider: LocalizedStrings,
    private val presenterConfiguration: SchedulerProvider,
    private val inspectionsProvider: InspectionsPresenter
) : BasePresenter<SettingsView, SettingsNavigator>() {

    override fun onStart() {
        // A session timeout matching neither constant leaves both save modes unselected.
        when (appState.getSessionTimeout()) {
            SessionManager.DEFAULT_TIME_A -> showCameraOption()
            SessionManager.DEFAULT_TIME_B -> showGalleryOption()
        }
        // With the flag off, the language card is hidden and the language section is skipped; the
        // connection settings button is hidden at the end either way.
        if(!RuntimeFlags.isLanguageSelectionEnabled()) {
            view.hideLanguageCard()
        } else {
            view.showLanguageCard()
            // The mapping is DEFAULT_LANGUAGE to the Russian selection, DEFAULT_LANG_CODE to
            // English and SECONDARY_LANGUAGE to Spanish; any other value selects nothing.
            when (appState.getLanguage2()) {
                SessionManager.DEFAULT_LANGUAGE -> showGeneralSettings()
                SessionManager.DEFAULT_LANG_CODE -> showSettingsOne()
                SessionManager.SECONDARY_LANGUAGE -> showSettingsTwo()
            }
        }
        // DEFAULT_TIME_D selects Wi-Fi only and DEFAULT_TIME_C selects all connections; other
        // values select neither.
        when (appState.getTimeoutMillis()) {
            SessionManager.DEFAULT_TIME_D -> showAboutScreen()
            SessionManager.DEFAULT_TIME_C -> showMomentOne()
        }
        view.hideConnectionSettingsButton()
    }

    fun requestWritePermission() {
        addSubscription(permissionInteractor.requestStoragePermissions()
                .subscribe({ onWritePermissionGranted(it) }, { onPermissionError(it) }))
    }

    fun changeLanguage(language: String) {
        view.showProgressDialog(resourceProvider.data_sending_ellipsized)
        // One timestamp is taken up front, so the online call and the offline fallback record the
        // same moment.
        val offlineMoment = DateFormatter.format(Date())
        // If the online save fails, the offline save runs instead; the error branch is reached
        // only when that fails too.
        addSubscription(settingsInteractor.setLanguage(language, offlineMoment)
                .onErrorResumeNext { settingsOfflineInteractor.setLanguage(language, offlineMoment) }
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({
                    // Computed before applyLanguage runs, so it compares against the language
                    // stored before this change.
                    val localeChanged = appState.getLanguage2() != language
                    settingsInteractor.applyLanguage(language)
                    resourceProvider.applyLocale()
                    if (localeChanged) {
                        // The progress dialog stays up here; the screen is recreated once the
                        // reset emits, and a reset error is only printed.
                        addSubscription(inspectionsProvider.observeResetState()
                                .subscribeOn(presenterConfiguration.subscribeThread)
                                .observeOn(presenterConfiguration.observeThread)
                                .subscribe({ router.recreateScreen() }, { it.printStackTrace() }))
                    } else {
                        // The language did not change, so the dialog is closed and navigation is
                        // refreshed in place.
                        view.hideProgressDialog()
                        showLanguageScreen()
                    }
                }, {
                    // Reached only when both the online and offline saves failed.
                    view.hideProgressDialog()
                    view.showMessage(resourceProvider.error_saving_data)
                }))
    }

    private fun onWritePermissionGranted(granted: Boolean) {
        // Runs on success of the storage permission request and opens the file browser at the
        // gallery folder.
        router.openFileBrowser(filePathInteractor.galleryFolder())
    }

    private fun onPermissionError(error: Throwable) {
        error.printStackTrace()
        // A MissingPermissionsException shows an alert describing the permissions; any other error
        // shows the no-access message.
        if (error is MissingPermissionsException) {
            router.showPermissionAlert(error.describePermissions(resourceProvider), resourceProvider)
        } else view.showMessage(resourceProvider.shareInspectionNoAccessRight)

    }

    private fun showMomentOne() {
        view.selectConnectionAll()
    }

    private fun showSettingsOne() {
        view.selectEnglishLanguage()
    }

    private fun showSettingsTwo() {
        view.selectSpanishLanguage()
    }

    private fun showGeneralSettings() {
        view.selectRussianLanguage()
    }

    private fun showAboutScreen() {
        view.selectWifiConnectionAll()
    }

    private fun showCameraOption() {
        view.setDontSaveMode()
    }

    private fun showGalleryOption() {
        view.setSaveMode()
    }

    fun showLanguageScreen() {
        router.refreshNavigation()
    }

    fun showHelpScreen() {
        router.openConnectionSettings()
    }

    /**
     * Each of these four methods calls a different locale option setter on the settings
     * interactor.
     */
    fun clearCache() {
        settingsInteractor.setLocaleOptionB()
    }

    fun resetSettings() {
        settingsInteractor.setLocaleOptionC()
    }

    fun refreshSettings() {
        settingsInteractor.setLocaleOptionD()
    }

    fun syncSettings() {
        settingsInteractor.setLocaleOptionA()
    }
}
