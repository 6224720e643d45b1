/*
 * Enumerates vertical and horizontal orientation; VideoQuality has a matching size method for
 * each.
 */
package app.model

enum class Orientation {
    vertical,
    horizontal
}
