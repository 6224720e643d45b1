package api.response

/**
 * An answer with only its reasons (ReasonsResponse), as the agreement screens name it.
 */
typealias SimpleResponse = ReasonsResponse
