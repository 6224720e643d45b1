package ub

// This file contains utilities to deal with ranges, e.g. to coerce value to range.

/**
 * Creates a range from this value until the specified [endExclusive] value.
 */
@Suppress("NOTHING_TO_INLINE")
public inline infix fun Int.until(endExclusive: Int): IntRange {
    // Subtracting one from Int.MIN_VALUE would wrap to Int.MAX_VALUE, so an end at the minimum
    // gives the empty range instead.
    if (endExclusive <= Int.MIN_VALUE) return IntRange.EMPTY
    // The end is exclusive, so 0 until 3 becomes the closed range 0..2.
    return IntRange(this, endExclusive - 1)
}

/**
 * Ensures that this value is not less than the specified [minimumValue].
 *
 * @return this value if it's greater than or equal to the [minimumValue] or the [minimumValue] otherwise.
 */
public inline fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue else this
}

/**
 * Ensures that this value is not less than the specified [minimumValue].
 *
 * @return this value if it's greater than or equal to the [minimumValue] or the [minimumValue] otherwise.
 */
public inline fun Long.coerceAtLeast(minimumValue: Long): Long {
    return if (this < minimumValue) minimumValue else this
}

/**
 * Ensures that this value is not greater than the specified [maximumValue].
 *
 * @return this value if it's less than or equal to the [maximumValue] or the [maximumValue] otherwise.
 */
public inline fun Int.coerceAtMost(maximumValue: Int): Int {
    return if (this > maximumValue) maximumValue else this
}

/**
 * Ensures that this value is not greater than the specified [maximumValue].
 *
 * @return this value if it's less than or equal to the [maximumValue] or the [maximumValue] otherwise.
 */
public inline fun Long.coerceAtMost(maximumValue: Long): Long {
    return if (this > maximumValue) maximumValue else this
}

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
public inline fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // An inverted range throws IllegalArgumentException before any comparison, so 5.coerceIn(3, 1)
    // throws rather than returning a bound.
    require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
    // Both bounds are known to be ordered here, so at most one of these checks can apply.
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Returns a progression from this value down to the specified [to] value with the step -1.
 *
 * [to] value must be less than or equal to this value.
 */
public infix fun Int.downTo(to: Int): IntProgression {
    return IntProgression.fromClosedRange(this, to, -1);
}
