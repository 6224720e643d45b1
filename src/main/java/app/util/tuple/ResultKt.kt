/*
 * failure wraps an exception into a failed Result. throwOnFailure rethrows that exception and does
 * nothing for a success.
 */
package app.util.tuple

@PublishedApi
internal fun failure(exception: Throwable): Result<Nothing> =
        Result(Result.Failure(exception))

@PublishedApi
internal fun Result<*>.throwOnFailure() {
    if (value is Result.Failure) throw value.exception
}
