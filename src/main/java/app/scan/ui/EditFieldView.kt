package app.scan.ui

import app.field.GroupFormBuilder

/**
 * Editing one field of the agreement with a comment (MakeAgreementEditFieldActivity,
 * InspectionCommentPresenter): the field's title, its current value, the one-field form and the
 * comment input. showErrorMessage and hideKeyboard are BaseActivity's.
 */
interface EditFieldView : BaseListView {
    fun showContent()
    fun showProgress()
    fun showDynamicContent(dynamicUI: GroupFormBuilder)
    fun setInputText(text: String)
    fun setTitleText(title: String)
    fun setBodyText(text: String)
    fun showErrorMessage(message: String)
    fun hideKeyboard()

    // InspectionCommentPresenter's names for the members above.
    fun hideProgress() = showContent()
    fun showGroup(dynamicUI: GroupFormBuilder) = showDynamicContent(dynamicUI)
    fun setCommentText(text: String) = setInputText(text)
    fun setFieldTitle(title: String) = setTitleText(title)
    fun setHint(hint: String) = setBodyText(hint)

    // The dynamic form's (DynamicFieldPresenter) calls.
    override fun showLoading() = showProgress()
    override fun hideLoading() = showContent()
    override fun showError(message: String) = showErrorMessage(message)
    override fun onFieldClicked() = hideKeyboard()
}
