/*
 * Callback for messages and errors; label is null unless overridden.
 */
package app.inspection2

interface PickerCallback {
    val label: String?
        get() = null

    fun showMessage(message: String)

    fun showError(error: String)
}
