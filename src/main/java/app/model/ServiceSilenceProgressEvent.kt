/*
 * ProgressEvent carrying one private Boolean, true by default. Two instances are equal when their
 * flags match, and the hash is 1 for true and 0 for false.
 */
package app.model

class ServiceSilenceProgressEvent(private var value: Boolean = true) : ProgressEvent {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceSilenceProgressEvent) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return if (value) 1 else 0
    }

    override fun toString(): String {
        return "ServiceSilenceProgressEvent(value=$value)"
    }
}
