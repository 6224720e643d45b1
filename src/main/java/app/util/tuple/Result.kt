/*
 * Stores either a success value or a Failure wrapper in one untyped field. Success and failure are
 * told apart only by whether that field is a Failure, so exceptionOrNull is null for every
 * success.
 */
package app.util.tuple

import java.io.Serializable

@JvmInline
public value class Result<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val value: Any?
) : Serializable {

    public fun exceptionOrNull(): Throwable? = (value as? Failure)?.exception

    public fun isFailure(): Boolean = value is Failure

    public fun isSuccess(): Boolean = value !is Failure

    public class Failure(
        public val exception: Throwable
    ) : Serializable {
        /**
         * Two failures are equal when their exceptions are equal; Throwable itself compares by
         * identity.
         */
        override fun equals(other: Any?): kotlin.Boolean = other is Failure && exception == other.exception
        override fun hashCode(): kotlin.Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    public companion object

}
