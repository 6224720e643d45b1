package app.sequence

import app.util.simplify

fun <T, C : MutableCollection<in T>> AppSequence<T>.toCollection(destination: C): C {
    for (item in this) {
        destination.add(item)
    }
    return destination
}

/**
 * Each iterator call delegates, so a consume-once source still throws on a second pass.
 */
fun <T> AppSequence<T>.asIterable(): Iterable<T> = object : Iterable<T> {
    override fun iterator(): Iterator<T> = this@asIterable.iterator()
}

/**
 * Returns a sequence containing only elements matching the given [predicate].
 */
fun <T> AppSequence<T>.filter(predicate: (T) -> Boolean): AppSequence<T> {
    // Passing true keeps the items for which the predicate returns true.
    return FilteringSequence(this, true, predicate)
}

/**
 * Returns a list containing all elements of the original sequence.
 */
fun <T> AppSequence<T>.toList(): List<T> {
    return toMutableList().simplify()
}

/**
 * Returns a mutable list containing all elements of the given sequence.
 */
public fun <T> AppSequence<T>.toMutableList(): List<T> {
    // Drains the whole sequence into a new ArrayList in iteration order.
    return toCollection(ArrayList<T>())
}
