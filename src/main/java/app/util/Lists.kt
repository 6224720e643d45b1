package app.util

/**
 * Returns a read-only list with the same items: the shared empty list or a single-item list for
 * the small sizes, otherwise this list itself.
 */
fun <T> List<T>.simplify(): List<T> = when (size) {
    0 -> emptyList()
    1 -> listOf(this[0])
    else -> this
}
