/*
 * Exception carrying a reason text and whether the failed operation may be retried.
 */
package app.domain.error

class ReasonException(private val reason: String, private val isRetryable: Boolean) : Exception() {
    fun isRetryable(): Boolean {
        return isRetryable
    }

    fun getReason(): String {
        return reason
    }
}
