package app.presenter

import app.navigation.AppRestartNavigator
import app.scan.ui.ConnectionSettingsView
import app.session.SessionManager

/**
 * Connection settings: shows the server address the app talks to (the saved override, else the
 * bundled base_url) and saves an edited one as the override; the app then restarts, so every
 * client is built again on the new address.
 */
class ConnectionSettingsPresenter(
    private val appState: SessionManager
) : BasePresenter<ConnectionSettingsView, AppRestartNavigator>() {

    override fun onStart() {
        super.onStart()
        view.showBaseUrl(appState.getBaseUrl())
    }

    fun saveBaseUrl(baseUrl: String) {
        appState.setBaseUrl(baseUrl)
        router.restartApp()
    }
}
