package app.sequence

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Iterator over the values a sequence block yields: each look-ahead resumes the block until it
 * yields the next value or ends; the iterator is also the block's completion.
 */
internal class SequenceBuilderIterator<T> : SequenceScope<T>(), Iterator<T>, Continuation<Unit> {
    private var nextStep: Continuation<Unit>? = null
    private var nextValue: T? = null
    private var hasValue = false
    private var done = false

    fun setNextStep(step: Continuation<Unit>) {
        nextStep = step
    }

    override fun hasNext(): Boolean {
        while (!hasValue && !done) {
            val step = nextStep ?: throw IllegalStateException("Sequence block is already running.")
            nextStep = null
            step.resumeWith(Result.success(Unit))
        }
        return hasValue
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        val value = nextValue
        nextValue = null
        hasValue = false
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override suspend fun yieldValue(value: T) {
        nextValue = value
        hasValue = true
        return suspendCoroutineUninterceptedOrReturn { c ->
            nextStep = c
            COROUTINE_SUSPENDED
        }
    }

    // Called when the block ends; a failure of the block is rethrown to the iterating caller.
    override fun resumeWith(result: Result<Unit>) {
        done = true
        result.getOrThrow()
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
