package app.scan.ui

import app.model.ActionModel
import app.model.InfoContentBlockModel

/**
 * Contract for a list screen (the info step): content blocks, actions (pages) and texts.
 */
interface ListView: LoadingView {
    fun showDocuments(documents: List<InfoContentBlockModel>)
    fun showPages(pages: List<ActionModel>)
    fun showRenamed(oldName: String, newName: String)
    fun showTitle(title: String)
    fun showEmpty()
    fun showSubtitle(subtitle: String)
    fun showItemDetails(name: String, value: String)
    fun refreshList()
    fun showPair(first: String, second: String)
}
