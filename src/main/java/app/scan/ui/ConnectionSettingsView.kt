package app.scan.ui

/**
 * The connection settings screen (ConnectionSettingsActivity): the server address being edited.
 */
interface ConnectionSettingsView : BaseView {
    fun showBaseUrl(baseUrl: String)
}
