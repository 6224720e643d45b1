/*
 * Contract for a settings list that also shows a GroupFormBuilder form, pairs and a titled error.
 */
package app.scan.ui

import app.field.GroupFormBuilder

interface SettingsView : BaseListView {
    fun showSettingPair(first: String, second: String)
    fun showDynamicUI(dynamicUI: GroupFormBuilder)
    fun showError(title: String, text: String)
}
