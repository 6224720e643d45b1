package app.scan.ui

/**
 * A list screen that also shows settings as first/second text pairs.
 */
interface SettingsView : BaseListView {
    fun showSettingPair(first: String, second: String)
}
