package app.scan.ui

import app.field.GroupFormBuilder

/**
 * The dynamic group step of a new inspection: shows the form built from the groups.
 */
interface FieldsView : BaseListView {
    fun showFields(form: GroupFormBuilder)
}
