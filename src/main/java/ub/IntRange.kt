package ub

/**
 * A range of values of type `Int`.
 */
public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first

    override val endInclusive: Int get() = last

    /**
     * Checks if the range is empty.
     *
     * @return `true` if the range is empty (first > last), `false` otherwise.
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * Checks if the specified value belongs to the range.
     */
    override operator fun contains(value: Int): Boolean = first <= value && value <= last

    /**
     * All empty ranges are equal whatever their bounds, so IntRange(1, 0) equals IntRange(5, 2).
     */
    override fun equals(other: Any?): Boolean = other is IntRange && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    /**
     * Every empty range hashes to -1, matching equals, which ignores the bounds of empty ranges.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
