package app.inspection2

/**
 * Whether network clients print their exchanges to the console. NetworkClient reads it once per
 * client, when the client is built: basic logging (request and response lines) for the upload
 * clients, body logging for the others.
 */
open class StackTraceLogInteractor(private val logEnabled: Boolean) {

    open fun isBasicLogEnabled(): Boolean = logEnabled

    open fun isBodyLogEnabled(): Boolean = logEnabled
}
