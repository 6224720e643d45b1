/*
 * Adapts an Iterator into a single-use AppSequence, and wraps any sequence in ConsumeOnceSequence
 * unless it is already wrapped.
 */
package app.sequence

fun <T> Iterator<T>.asSequence(): AppSequence<T> = object : AppSequence<T> {
    override fun iterator(): Iterator<T> = this@asSequence
}.constrainOnce()

fun <T> AppSequence<T>.constrainOnce(): AppSequence<T> {
    return if (this is ConsumeOnceSequence<*>)
        this
    else
        ConsumeOnceSequence(this)
}
