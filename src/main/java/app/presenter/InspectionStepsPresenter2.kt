/*
 * Loads the steps of an inspection through a repository picked in onStart, shows them, records
 * which steps the user ticks by their hash, and passes the ticked hashes to the router. onStart
 * must run before anything else, because it assigns processInteractor, and only a finished load
 * fills items. Calling selectItem or deselectItem before that throws on the uninitialized lateinit
 * list. selectedIds carries hashes from an earlier pass: they are marked as required again on each
 * load, and once filled, submit does not overwrite them.
 */
package app.presenter

import app.inspection.InspectionRepository
import app.navigation.ProcessTutorialNavigator
import app.scan.ui.InspectionStepsView
import app.domain.error.ServerErrorException
import app.model.ProcessData
import app.model.ProcessModel
import app.model.StepModel
import app.sync2.InteractorSelector
import app.filter.SchedulerProvider
import app.inspection2.InspectionRepository2
import app.names.*

class InspectionStepsPresenter2(
        private val presenterConfiguration: SchedulerProvider,
        private val inspectionRepository: InspectionRepository,
        private val offlineFactory: InteractorSelector) :
        BasePresenter<InspectionStepsView, ProcessTutorialNavigator>() {

    var inspectionId = 0L
    var stepId: Long = 0L
    var filter: ProcessData? = null
    lateinit var processModel: ProcessModel
    var pendingId: Long = 0
    // mode picks the interactor in onStart: 2 passes false to selectProcessInteractor and any
    // other value passes true. In submit, the third router argument is true exactly when mode is
    // not 2.
    var mode = 2

    private lateinit var items: List<StepModel>
    private lateinit var processInteractor: InspectionRepository2
    // Hashes of the steps ticked on this screen; because it is a set, ticking the same step twice
    // keeps a single entry.
    private val selectedKeys = mutableSetOf<String>()
    var selectedIds = arrayOf<String>()

    private fun showLoadError(error: Throwable) {
        val message = "Ошибка загрузки данных"
        when (error) {
            is ServerErrorException -> view.showError("Ошибка", error.getText() ?: message)
            else -> view.showError("Ошибка", message)
        }
    }

    private fun loadItems() {
        view.showProgress()

        // The work runs on the provider's subscribe scheduler and results arrive on its observe
        // scheduler. The disposable is handed to the base presenter through addSubscription.
        val disposable = processInteractor.observeSteps(inspectionId, stepId, processModel.processType)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({ onItemsLoaded(it) }, { onLoadError(it) })
        addSubscription(disposable)
    }

    private fun onItemsLoaded(loaded: List<StepModel>) {
        items = loaded

        //Mark previously selected steps as required
        for (id in selectedIds) {
            // Only the first step with a matching hash is flagged, and ids with no match are
            // skipped. items and loaded are the same list, so the view receives the flagged steps.
            items.find { it.hash == id }?.let { it.required = true }
        }

        view.showContent()
        view.showSteps(loaded.toMutableList())
    }

    private fun onLoadError(error: Throwable) {
        error.printStackTrace()
        showLoadError(error)
    }

    fun submit() {
        // With nothing ticked, the user gets a message and no navigation happens.
        if (selectedKeys.size > 0) {
            val result = selectedKeys.toTypedArray()

            if (selectedIds.isEmpty()) {
                selectedIds = selectedKeys.toTypedArray()
            }

            // A positive pendingId takes priority over inspectionId and forces the third argument
            // to true, so pendingId 5 with mode 2 still passes true.
            if (pendingId > 0) {
                router.startProcessTutorial(pendingId, result, true, filter, processModel, true, selectedIds.toList())
            } else {
                router.startProcessTutorial(inspectionId, result, (mode != 2), filter, processModel, true, selectedIds.toList())
            }
        } else {
            view.showMessage("Выберите шаги осмотра")
        }
    }

    override fun onStart() {
        if (mode == 2) {
            processInteractor = offlineFactory.selectProcessInteractor(false)
        } else if (mode == 0) {
            processInteractor = offlineFactory.selectProcessInteractor(true)
        } else {
            processInteractor = offlineFactory.selectProcessInteractor(true)
        }

        loadItems()
    }

    fun deselectItem(i: Int) {
        // i is a position in items, the last loaded list; an index outside it throws.
        selectedKeys.remove(items[i].hash)
    }

    fun selectItem(i: Int) {
        selectedKeys.add(items[i].hash)
    }

    fun reload() {
        loadItems()
    }
}
