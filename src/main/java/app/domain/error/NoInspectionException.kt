package app.domain.error

/**
 * The inspection asked for is neither stored nor given by the server; callers only test its type.
 */
class NoInspectionException : Exception()
