/*
 * Computes a value once, on first read, using double-checked locking. A volatile read without the
 * lock returns the value once it is set; otherwise the getter takes the lock, checks again and
 * runs the initializer. After success the initializer is dropped so whatever it captured can be
 * collected. If it throws, nothing is stored and the next read runs it again.
 */
package app.util.tuple

import java.io.Serializable

internal class SynchronizedLazyImpl<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer

    @Volatile private var _value: Any? = UNINITIALIZED_VALUE

    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                // Checked again under the lock, because another thread may have finished
                // initializing between the first check and taking the lock.
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                }
                else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
