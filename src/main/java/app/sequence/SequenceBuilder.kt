/*
 * Turns a suspending block into an Iterator; the block's coroutine is created here but not
 * started.
 */
package app.sequence

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

fun <T> sequence(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> = SequenceBuilderIterator<T>().apply {
    setNextStep(block.createCoroutineUnintercepted(this, this))
}
