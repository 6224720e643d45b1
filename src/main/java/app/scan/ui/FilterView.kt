package app.scan.ui

/**
 * A list screen that also shows a filter type and first/second filter pairs.
 */
interface FilterView : BaseListView {
    fun showFilter(type: String)
    fun showFilterPair(first: String, second: String)
}
