package app.sequence

/**
 * Receiver for sequence builder blocks; contravariant because it only accepts values.
 */
abstract class SequenceScope<in T> {
    /**
     * Yields a value to the [Iterator] being built.
     */
    abstract suspend fun yieldValue(value: T)
}
