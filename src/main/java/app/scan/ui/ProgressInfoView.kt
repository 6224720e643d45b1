/*
 * Contract for a progress screen: folder, nullable name, progress label, page data with WaitMode,
 * and messages or errors.
 */
package app.scan.ui

import app.model.WaitMode

interface ProgressInfoView : BaseView {
    fun showFolder(folder: String)
    fun showName(name: String?)
    fun showProgressLabel(message: String)
    fun showPageWithData(item: String, data: WaitMode)
    fun showMessage(message: String)
    fun hideProgress()
    fun showErrorMessage(message: String)
}
