/*
 * Exception wrapping a ProgressEvent, which getResult returns unchanged.
 */
package app.domain.error

import app.model.ProgressEvent

class ResultException(private val result: ProgressEvent) : Exception() {
    fun getResult(): ProgressEvent {
        return result
    }
}
