package ub

/**
 * A progression of values of type `Int`: from [first] to [last], both included, by [step].
 */
public open class IntProgression(start: Int, endInclusive: Int, val step: Int) : Iterable<Int> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
    }

    val first: Int = start

    /**
     * The last value actually reached from [first] by [step] without passing the end.
     */
    val last: Int = when {
        step > 0 -> if (start >= endInclusive) endInclusive else endInclusive - mod(mod(endInclusive, step) - mod(start, step), step)
        else -> if (start <= endInclusive) endInclusive else endInclusive + mod(mod(start, -step) - mod(endInclusive, -step), -step)
    }

    override fun iterator(): Iterator<Int> = object : Iterator<Int> {
        private var hasNext = if (step > 0) first <= last else first >= last
        private var next = if (hasNext) first else last

        override fun hasNext(): Boolean = hasNext

        override fun next(): Int {
            if (!hasNext) throw NoSuchElementException()
            val value = next
            if (value == last) hasNext = false else next += step
            return value
        }
    }

    companion object {
        /**
         * Creates a progression from [rangeStart] towards [rangeEnd] by [step].
         */
        public fun fromClosedRange(rangeStart: Int, rangeEnd: Int, step: Int): IntProgression =
            IntProgression(rangeStart, rangeEnd, step)

        private fun mod(a: Int, b: Int): Int {
            val m = a % b
            return if (m >= 0) m else m + b
        }
    }
}
