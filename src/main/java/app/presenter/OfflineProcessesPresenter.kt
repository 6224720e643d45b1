/*
 * Shows the processes of one inspection sorted by ord, as a list or a grid, and routes taps and
 * completion to the navigator. Each resume calls loadItems, which reuses items already held and
 * fetches process statuses only when the list is empty, from an interactor chosen by readOnly.
 * processId, readOnly and canEdit are public fields passed unchanged to every route. loadEdits
 * completes the inspection through another readOnly-selected interactor and then opens its detail
 * screen.
 */
package app.presenter

import api.response.ReasonsResponse
import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.model.ProcessModel
import app.navigation.NewProcessNavigator
import app.scan.ui.OfflineProcessView
import app.sync2.InteractorSelector
import javax.inject.Inject

class OfflineProcessesPresenter
@Inject
constructor(private val offlineFactory: InteractorSelector,
            private val presenterConfiguration: SchedulerProvider) : BasePresenter<OfflineProcessView, NewProcessNavigator>() {

    var processId: Long = 0
    var readOnly: Boolean = false
    var canEdit: Boolean = false
    // Used as readyToList when cached items are redrawn; on a fresh load the response's
    // readyForExpertise takes that role.
    var needsRefresh = false
    // 1 - list, 2 - grid
    var viewMode = 1
    // Holds the last sorted list; openItem indexes into it, so positions must match what the view
    // shows.
    var items: List<ProcessModel> = emptyList()

    override fun onStart() {
    }

    override fun onResume() {
        super.onResume()
        loadItems()
    }

    private fun showLoadError(e: Throwable) {
        if (e is ServerErrorException) {
            view.showError("Ошибка", e.getText() ?: "Ошибка загрузки данных")
        } else {
            view.showError("Ошибка", "Ошибка загрузки данных")
        }
    }

    private fun showItems(processes: List<ProcessModel>?, readyToList: Boolean) {
        view.showContent()
        // The second flag is the inverse of readyToList: readyToList false gives
        // showCompleteButton(true, true).
        view.showCompleteButton(true, !readyToList)
        applyViewMode(viewMode)
    }

    private fun loadItems() {
        view.showProgress()
        // A non-empty list is re-sorted and redrawn without a request; only an empty list triggers
        // a fetch.
        if (!this.items.isEmpty()) {
            items = this.items.sortedWith(ProcessComparator())
            showItems(items, needsRefresh)
        } else {

            addSubscription(
                    offlineFactory.selectProcessInteractor(readOnly)
                            .getProcessStatuses(processId)
                            .observeOn(presenterConfiguration.observeThread)
                            .subscribe({
                                // Sorted ascending by ord, the same order ProcessComparator gives
                                // for cached items.
                                items = it.processes.sortedWith(Comparator<ProcessModel> { o1, o2 -> compareValues(o1.ord, o2.ord) })
                                showItems(items, it.readyForExpertise)
                            }, {
                                it.printStackTrace()
                                showLoadError(it)
                            })
            )
        }
    }

    fun applyViewMode(viewMode: Int) {
        view.clearProcesses()
        this.viewMode = viewMode
        // A mode other than 1 or 2 is still stored but leaves the view cleared with nothing shown.
        when (viewMode) {
            1 -> view.showProcesses(items)
            2 -> view.showProcessRows(items)
        }
    }

    fun loadEdits() {
        addSubscription(
                offlineFactory.selectNewInspectionInteractor(readOnly)
                        .completeInspection(processId)
                        .subscribeOn(presenterConfiguration.subscribeThread)
                        .observeOn(presenterConfiguration.observeThread)
                        .subscribe({ onEditsLoaded(it) }, { logError(it) })
        )
    }

    private fun logError(it: Throwable) {
        it.printStackTrace()
    }

    // The response content is not read; any successful completion opens the detail screen.
    private fun onEditsLoaded(reasonsResponse: ReasonsResponse) {

        router.openInspectionDetail(processId, readOnly)
    }

    // position must be a valid index into items, or the lookup throws IndexOutOfBoundsException.
    fun openItem(position: Int) {
        val item = items[position]
        // Multi processes go to new-process creation with a null second argument; single ones open
        // the tutorial.
        if (item.isMulti) {
            router.startNewProcess(processId, null, canEdit, readOnly, item)
        } else {
            router.startProcessTutorial(processId, canEdit, readOnly, item, false)
        }
    }

    // Orders by ord ascending; loadItems uses it to re-sort cached items.
    class ProcessComparator : Comparator<ProcessModel> {
        override fun compare(o1: ProcessModel, o2: ProcessModel): Int {
            return compareValues(o1.ord, o2.ord)
        }
    }

    fun reload() {
        loadItems()
    }

    // refreshList and refreshDetails both reopen the inspection detail screen rather than
    // reloading this list.
    fun refreshList() {
        router.openInspectionDetail(processId, readOnly)
    }

    fun refreshDetails() {
        router.openInspectionDetail(processId, readOnly)
    }
}
