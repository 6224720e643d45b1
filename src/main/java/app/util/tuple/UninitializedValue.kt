package app.util.tuple

/**
 * Marker held by a lazy value until its initializer has run.
 */
internal object UNINITIALIZED_VALUE
