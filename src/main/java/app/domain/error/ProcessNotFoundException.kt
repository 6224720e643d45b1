package app.domain.error

/**
 * The process the screen was opened for is no longer among the inspection's process results
 * (the inspection data changed meanwhile).
 */
class ProcessNotFoundException : Exception()
