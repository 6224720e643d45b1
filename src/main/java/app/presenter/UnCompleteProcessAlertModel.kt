/*
 * A confirm dialog's title, message and up to three buttons with handlers; other fields default to
 * null, cancelable to true.
 */
package app.presenter

data class UnCompleteProcessAlertModel(
    val title: String?,
    val message: String,
    val positiveButtonText: String? = null,
    val onClickListener: (() -> Unit)? = null,
    val cancelable: Boolean = true,
    val cancelButtonText: String? = null,
    val cancelOnClickListener: (() -> Unit)? = null,
    val neutralButtonText: String? = null,
    val neutralOnClickListener: (() -> Unit)? = null
)
