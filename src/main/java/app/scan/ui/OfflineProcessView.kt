package app.scan.ui

import app.model.ProcessModel

/**
 * Process type choice: the processes as a list or two per row, the "complete" button (shown and
 * locked separately), and the content, progress and error states.
 */
interface OfflineProcessView : BaseView {
    fun showProcessRows(processes: List<ProcessModel>)
    fun showProcesses(processes: List<ProcessModel>)
    fun showContent()
    fun showCompleteButton(visible: Boolean, locked: Boolean)
    fun showProgress()
    fun showError(title: String, textError: String)
    fun clearProcesses()
}
