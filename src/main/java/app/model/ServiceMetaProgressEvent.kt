/*
 * A progress event that reports current and total counts.
 */
package app.model

data class ServiceMetaProgressEvent(
    val current: Long,
    val total: Long,
    val isComplete: Boolean = false
) : ProgressEvent {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var isDone: Boolean = false
}
