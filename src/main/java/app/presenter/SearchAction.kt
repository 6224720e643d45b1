/*
 * Base for search pipeline steps, each applying its own view update.
 */
package app.presenter

sealed class SearchAction {
    abstract fun perform()
}
