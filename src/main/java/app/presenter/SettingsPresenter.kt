package app.presenter

import app.navigation.SettingsNavigator
import app.scan.ui.SettingsView
import app.session.SessionManager
import app.config.RuntimeFlags
import app.domain.error.MissingPermissionsException
import app.filter.SchedulerProvider
import ve.DateFormatter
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
        // This block and the ones below have no else branch, so a value matching no constant shows
        // nothing for that group.
        when (appState.sessionTimeout) {
            SessionManager.defaultTimeA -> showCameraOption()
            SessionManager.defaultTimeB -> showGalleryOption()
        }
        // With the flag off, the connection error is shown and both showLoading and the language
        // section are skipped; onDataReady still runs at the end.
        if(!RuntimeFlags.isEnabled()) {
            view.showConnectionError()
        } else {
            view.showLoading()
            when (appState.language2) {
                SessionManager.defaultLanguage -> showGeneralSettings()
                SessionManager.englishLanguage -> showSettingsOne()
                SessionManager.spanishLanguage -> showSettingsTwo()
            }
        }
        when (appState.timeoutMillis) {
            SessionManager.defaultTimeD -> showAboutScreen()
            SessionManager.defaultTimeC -> showMomentOne()
        }
        view.onDataReady()
    }

    fun requestWritePermission() {
        addSubscription(permissionInteractor.requestStoragePermissions()
                .subscribe({ onWritePermissionGranted(it) }, { onPermissionError(it) }))
    }

    fun changeLanguage(language: String) {
        view.showProgressMessage(resourceProvider.dataSendingEllipsized)
        // Computed once so the online call and the offline fallback send the same moment.
        val offlineMoment = DateFormatter.format(Date())
        // A failed online save falls back to the offline interactor. The error message shows only
        // if both fail.
        addSubscription(settingsInteractor.setLanguage(language, offlineMoment)
                .onErrorResumeNext { settingsOfflineInteractor.setLanguage(language, offlineMoment) }
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({
                    // Compared before applyLanguage runs. A changed language recreates the screen
                    // once the reset state emits and does not hide progress here. An unchanged one
                    // hides progress and refreshes navigation.
                    val localeChanged = appState.language2 != language
                    settingsInteractor.applyLanguage(language)
                    if (localeChanged) {
                        addSubscription(inspectionsProvider.observeResetState()
                                .subscribeOn(presenterConfiguration.subscribeThread)
                                .observeOn(presenterConfiguration.observeThread)
                                .subscribe({ router.recreateScreen() }, { it.printStackTrace() }))
                    } else {
                        view.hideProgress()
                        showLanguageScreen()
                    }
                }, { view.showError(resourceProvider.errorSavingData) }))
    }

    private fun onWritePermissionGranted(granted: Boolean) {
        router.openFileBrowser(filePathInteractor.galleryFolder)
    }

    private fun onPermissionError(error: Throwable) {
        error.printStackTrace()
        // MissingPermissionsException gets an alert describing the permissions; any other error
        // gets the generic no-access message.
        if (error is MissingPermissionsException) {
            router.showPermissionAlert(error.describePermissions(resourceProvider), resourceProvider)
        } else view.showError(resourceProvider.shareInspectionNoAccessRight)

    }

    private fun showMomentOne() {
        view.showMomentOne()
    }

    private fun showSettingsOne() {
        view.showSettingsOne()
    }

    private fun showSettingsTwo() {
        view.showSettingsTwo()
    }

    private fun showGeneralSettings() {
        view.showGeneralSettings()
    }

    private fun showAboutScreen() {
        view.showAboutScreen()
    }

    private fun showCameraOption() {
        view.showCamera()
    }

    private fun showGalleryOption() {
        view.showGallery()
    }

    fun showLanguageScreen() {
        router.refreshNavigation()
    }

    fun showHelpScreen() {
        router.openConnectionSettings()
    }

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
