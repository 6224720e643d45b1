package app.domain.error

/**
 * A failure of the app's own rules (as opposed to a transport failure). The sending of queued work
 * stops on it, as on RequestException.
 */
open class DomainException(message: String? = null) : Exception(message)
