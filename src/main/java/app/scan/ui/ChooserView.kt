package app.scan.ui

import app.model.CallSupportItem

/**
 * The call support list (CallSupportFragment): the support lines of the company.
 */
interface ChooserView : BaseView {
    fun setItems(sublist: List<CallSupportItem>)
}
