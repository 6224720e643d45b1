/*
 * Builds this package's Pair. It is not infix, so it is called as a.to(b).
 */
package app.util.tuple

public inline fun <A, B> A.to(that: B): Pair<A, B> = Pair(this, that)
