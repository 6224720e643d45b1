package app.exception

/**
 * Holds the one ThrowableSuppressor the process uses. The app.suppression subclass is chosen: it
 * calls Throwable.addSuppressed directly where the platform has it (API 19 and up, or any JVM)
 * and falls back to the reflective lookup of this package's base class elsewhere.
 */
object ExceptionRandomProvider {

    @JvmField
    val instance: ThrowableSuppressor = app.suppression.ThrowableSuppressor()
}
