/*
 * Contract for the edit screen: title, hint, loading state, and apply and reset actions.
 */
package app.scan.ui

interface EditView : BaseView {
    fun showEditTitle(title: String)
    fun hideEditLoading()
    fun showEditLoading()
    fun showEditHint(hint: String)
    fun applyEdit()
    fun resetEdit()
}
