package app.scan.ui

/**
 * Contract every screen view shares with its presenter: the screen title can be set.
 */
interface BaseView {
    fun setTitle(title: String)
}
