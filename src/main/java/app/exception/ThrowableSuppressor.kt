/*
 * Adds a suppressed exception through Throwable.addSuppressed, found by reflection, and does
 * nothing when the lookup finds no such method; it also supplies a per-thread random int
 * generator, and both methods are open for subclasses to replace.
 */
package app.exception

import app.random.IntGenerator
import app.random.PerThreadRandomSource
import java.lang.reflect.Method

open class ThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createIntGenerator(): IntGenerator = PerThreadRandomSource()

    private object SuppressedMethods {

        @JvmField
        val addSuppressedMethod: Method? =
            Throwable::class.java.methods
                .find { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }

        @JvmField
        val getSuppressedMethod: Method? =
            Throwable::class.java.methods.find { it.name == "getSuppressed" }
    }
}
