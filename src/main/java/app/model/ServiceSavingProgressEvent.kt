/*
 * A ProgressEvent identified by a private integer type; two events are equal when their types
 * match.
 */
package app.model

data class ServiceSavingProgressEvent(
    private val type: Int
) : ProgressEvent {
    companion object
}
