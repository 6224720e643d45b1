/*
 * Exception type with no data or members beyond those of Exception.
 */
package app.domain.error

class UnspecifiedException : Exception() {
}
