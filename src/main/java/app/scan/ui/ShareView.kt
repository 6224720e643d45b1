/*
 * Contract for the share screen, extending BaseListView with targets, flags, progress, options,
 * results, loading and error states, a dynamic form, and retry, open, copy, close and finish
 * actions.
 */
package app.scan.ui

import app.field.GroupFormBuilder
import app.model.MediaFileModel

interface ShareView : BaseListView {
    /**
     * target3 is the only nullable target, and showShareDetails follows the same shape with
     * detail3.
     */
    fun showShareTarget(target1: String, target2: String, target3: String?, target4: Boolean)
    fun setShareFlags(flag1: Boolean, flag2: Boolean)
    fun showShareMessage(message: String)
    fun retryShare()
    fun openShareSheet()
    fun copyShareLink()
    /**
     * progress2 is a Float; the interface fixes no range for it.
     */
    fun showShareProgress(progress1: String, progress2: Float)
    fun showShareDetails(detail1: String, detail2: String, detail3: String?, detail4: Boolean)
    fun showShareError(error: String)
    fun showShareLoading()
    fun hideShareLoading()
    /**
     * Only optionData may be null; the two booleans sit side by side, so passing them by name
     * guards against swapping them.
     */
    fun showShareOptions(optionId: Long, hasInspect: String, files: List<MediaFileModel>, optionFirst: Boolean, optionSecond: Boolean, optionData: GroupFormBuilder?)
    fun showShareResult(first: String, second: String)
    fun closeShare()
    fun finishShare()
    fun hideCompleteButton()
    fun showDynamicFields(dynamicUI: GroupFormBuilder)
    /**
     * The error state in place of the content; message may be null.
     */
    fun showError(title: String, message: String?)
    fun showMessage(message: String)
}
