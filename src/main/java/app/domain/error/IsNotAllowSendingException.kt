package app.domain.error

/**
 * Raised when sending becomes disallowed (no connection, sending stopped) in the middle of a
 * chunked upload, so the upload stops where it is.
 */
class IsNotAllowSendingException : Exception()
