/*
 * Carries a progress reading, current out of a fixed total, with a completion flag, as a
 * ProgressEvent; current and the flags can change after construction. equals and hashCode use
 * current, total and isComplete but not isReported. Marking an event reported therefore keeps it
 * equal to an otherwise identical unreported one, while setCurrent or setComplete change its hash.
 */
package app.model

class ServiceMediaProgressEvent(
    private var current: Long,
    private val total: Long,
    private var isComplete: Boolean = false
) : ProgressEvent {
    /**
     * Starts false, is not a constructor parameter, and changes only through setReported.
     */
    private var isReported: Boolean = false

    public fun isReported(): Boolean {
        return this.isReported
    }

    public fun setComplete(z: Boolean) {
        this.isComplete = z
    }

    public fun isComplete(): Boolean {
        return this.isComplete
    }

    public fun setReported(z: Boolean) {
        this.isReported = z
    }

    public fun getCurrent(): Long {
        return this.current
    }

    public fun setCurrent(current: Long) {
        this.current = current
    }

    public fun getTotal(): Long {
        return this.total
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ServiceMediaProgressEvent) {
            return false
        }
        val serviceMediaProgressEvent = other
        return this.current == serviceMediaProgressEvent.current && this.total == serviceMediaProgressEvent.total && this.isComplete == serviceMediaProgressEvent.isComplete
    }

    override fun hashCode(): Int {
        val iA = ((this.current.hashCode() * 31) + this.total.hashCode()) * 31
        return iA + (if (this.isComplete) 1 else 0)
    }

    override fun toString(): String {
        return "ServiceMediaProgressEvent(current=" + this.current + ", total=" + this.total + ", isComplete=" + this.isComplete + ")"
    }
}
