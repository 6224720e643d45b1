package app.scan.ui

import app.field.GroupFormBuilder

/**
 * A list screen with preview pairs and controls to clear and close the preview; the profile form
 * (UserProfileActivity, LoginFormPresenter) also shows its form and a loading error.
 */
interface PreviewView2 : BaseListView {
    fun clearPreview()
    fun showPreviewPair(first: String, second: String)
    fun close()
    fun showDynamicContent(dynamicUI: GroupFormBuilder)
    fun showError(title: String, message: String)
}
