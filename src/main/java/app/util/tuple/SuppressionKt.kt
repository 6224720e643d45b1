/*
 * Adds exception as suppressed to e, skipping the self case that Throwable.addSuppressed rejects.
 */
package app.util.tuple

internal fun addSuppressed(e: Throwable, exception: Throwable) {
    if (e !== exception) {
        (e as java.lang.Throwable).addSuppressed(exception)
    }
}
