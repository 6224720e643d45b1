package app.scan.ui

import app.field.GroupFormBuilder

/**
 * A step's (or the inspection's) form screen (InspectionDetailPresenter): the form, an error with a
 * repeat button, and the apply button labelled "save" or "continue".
 */
interface InstructionFormView : BaseListView {
    fun showApplyText()
    fun showApplyButton()
    fun showError(title: String, text: String)
    fun showDynamicUi(dynamicUI: GroupFormBuilder)
}
