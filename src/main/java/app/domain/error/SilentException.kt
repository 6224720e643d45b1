/*
 * Exception type that adds no fields or methods to Exception.
 */
package app.domain.error

class SilentException : Exception()
