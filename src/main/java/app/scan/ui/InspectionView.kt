package app.scan.ui

import app.presenter.ProcessAction
import app.presenter.ProcessChainModel
import app.presenter.ProcessFilter

/**
 * Process list of an inspection (ProcessPresenter): process info and progress, the results grouped
 * by filter, search, the "complete" and "group by progress" switches and the action buttons.
 * Screens built on ProcessPresenter that have only some of these parts (the uncompleted-process
 * choice) leave the other calls empty.
 */
interface InspectionView : BaseView {
    fun clearSearchField(text: String) {}
    fun showTitle(title: String) {}
    fun showProcessInfo(name: String, addingDescription: String) {}
    fun updateProgress(progress: Int, maxProgress: Int, text: String) {}
    fun updateWarningProgress(progress: Int, maxProgress: Int, text: String) {}
    fun showContent() {}
    fun showLoading() {}
    fun showError(title: String, message: String) {}
    fun showSearchProgress() {}
    fun showSearchInfo(title: String, description: String, isFromFirstTry: Boolean) {}
    fun showProcessResults() {}
    fun disableGroupByProgress() {}
    fun enableGroupByProgress() {}
    fun hideGroupByProgress() {}
    fun setGroupByProgressChecked(checked: Boolean) {}
    fun showCompleteProcess(text: String, checked: Boolean, locked: Boolean) {}
    fun hideProcessProgress() {}
    fun hideCompleteProcess() {}
    fun clearProcessResults() {}
    fun addProcessItems(items: List<Pair<ProcessFilter, List<ProcessChainModel>>>) {}
    fun showPrimaryButton(primaryButtonInfo: ProcessAction?) {}
    fun showBottomButton(bottomButtonInfo: ProcessAction?) {}
    fun showSecondaryButton(secondaryButtonInfo: ProcessAction?) {}
}
