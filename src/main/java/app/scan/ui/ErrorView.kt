package app.scan.ui

import app.field.GroupFormBuilder

/**
 * The pre-process form screen (InspectionDetailPresenter3): a dynamic form screen that shows the
 * process's form.
 */
interface ErrorView : BaseListView {
    fun showDynamicUi(dynamicUI: GroupFormBuilder)
}
