package app.domain.error

/**
 * The first load of the inspection list could not be completed (nothing cached to show instead).
 */
class FirstLoadException : Exception()
