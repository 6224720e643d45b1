package app.scan.ui

/**
 * Declares no members of its own. The separate type only marks a list screen as the error screen.
 */
interface ErrorView : BaseListView
