package app.scan.ui

import app.field.GroupFormBuilder

/**
 * The field group screen (GroupActivity): the group's title, its form, and an error panel with a
 * title and a message.
 */
interface FieldGroupView : BaseListView {
    fun showFilter(title: String)
    fun showFilterPair(title: String, message: String)
    fun showDynamicUI(dynamicUI: GroupFormBuilder)
    fun showError(title: String, message: String)
}
