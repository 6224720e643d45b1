/*
 * Contract for saving: a saving indicator, a two-string result and an error message.
 */
package app.scan.ui

interface SaveView : BaseView {
    fun showSaving()
    fun hideSaving()
    fun showSaveResult(first: String, second: String)
    fun showSaveError(error: String)
}
