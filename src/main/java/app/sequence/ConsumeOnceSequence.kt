/*
 * Lets a wrapped sequence hand out its iterator once: getAndSet clears the reference atomically,
 * so only one caller gets it, and every later call throws IllegalStateException.
 */
package app.sequence

import java.util.concurrent.atomic.AtomicReference

class ConsumeOnceSequence<T>(sequence: AppSequence<T>) : AppSequence<T> {
    private val sequenceRef = AtomicReference<AppSequence<T>?>(sequence)

    override fun iterator(): Iterator<T> {
        val sequence = sequenceRef.getAndSet(null)
        return if (sequence != null) {
            sequence.iterator()
        } else {
            throw IllegalStateException("This sequence can be consumed only once.")
        }
    }
}
