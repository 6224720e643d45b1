package app.network

/**
 * A request with the app's retry and error handling (ResponseHandler).
 */
typealias Loader<T> = ResponseHandler<T>
