package app.scan.ui

import app.model.ActionModel
import app.model.InfoContentBlockModel

/**
 * Contract for a list screen. Documents and pages arrive as mutable lists.
 */
interface ListView: LoadingView {
    fun showDocuments(documents: MutableList<InfoContentBlockModel>)
    fun showPages(pages: MutableList<ActionModel>)
    fun showRenamed(oldName: String, newName: String)
    fun showTitle(title: String)
    fun showEmpty()
    fun showSubtitle(subtitle: String)
    fun showItemDetails(name: String, value: String)
    fun refreshList()
    fun showPair(first: String, second: String)
}
