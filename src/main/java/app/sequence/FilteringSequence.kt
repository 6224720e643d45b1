/*
 * Lazily yields the source items whose predicate result equals inverted; the filter extension
 * passes true, so matching items are kept. Each iterator pulls from one source iterator and looks
 * ahead by at most one item.
 */
package app.sequence

class FilteringSequence<T>(
        private val source: AppSequence<T>,
        private val inverted: Boolean,
        private val predicate: (T) -> Boolean
) : AppSequence<T> {
    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            private val iterator = source.iterator()
            /**
             * The state -1 means no look-ahead has run since the last next, so repeated hasNext
             * calls consume no extra source items.
             */
            private var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
            private var nextItem: T? = null

            private fun calcNext() {
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (predicate(item) == inverted) {
                        nextItem = item
                        nextState = 1
                        return
                    }
                }
                nextState = 0
            }

            override fun hasNext(): Boolean {
                if (nextState == -1)
                    calcNext()
                return nextState == 1
            }

            override fun next(): T {
                if (nextState == -1)
                    calcNext()
                if (nextState == 0)
                    throw NoSuchElementException()
                // Resetting the state to -1 makes the next call fetch a fresh item, and clearing
                // nextItem drops the reference to the returned item.
                val result = nextItem
                nextItem = null
                nextState = -1
                @Suppress("UNCHECKED_CAST")
                return result as T
            }
        }
    }
}
