package app.inspection2

/**
 * Common base of the interactors in this package.
 */
abstract class BaseInteractor
