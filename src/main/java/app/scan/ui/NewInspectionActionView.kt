package app.scan.ui

import app.model.ActionModel

/**
 * The actions screen of a new inspection: the screen's primary texts and its actions.
 */
interface NewInspectionActionView : LoadingView {
    fun setPrimaryTitles(title: String, subtitle: String)
    fun showActions(actions: List<ActionModel>)
}
