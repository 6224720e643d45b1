package app.scan.ui

import app.field.GroupFormBuilder
import app.model.FormApprovalRecommendedValueModel

/**
 * Approval of one form field (FormApproveActivity): the field's editor, its title and comment, the
 * value it holds now, the recommended value to apply, the history of values to pick and the apply
 * button.
 */
interface FormFieldView : BaseListView {
    fun showDynamicUI(dynamicUI: GroupFormBuilder)
    fun setFieldTitle(text: String)
    fun setFieldComment(text: String)
    fun setFieldsEnabled(value: Boolean)
    fun showCurrentFilling(currentFillingInfo: String?)
    fun showApplyRecommended()
    fun hideApplyRecommended()
    fun enableApplyButton()
    fun disableApplyButton()
    fun showHistory(history: MutableList<FormApprovalRecommendedValueModel>)
    fun hideHistory()
}
