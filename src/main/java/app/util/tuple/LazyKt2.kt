/*
 * Wraps the initializer in SynchronizedLazyImpl, which then locks on itself.
 */
package app.util.tuple

internal fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer)
