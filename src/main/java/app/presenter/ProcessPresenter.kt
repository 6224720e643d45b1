/*
 * Drives the screen that lists one process type's results inside an inspection. It loads the
 * inspection, refreshes its service model and loads the feature list, then turns the matching
 * results into grouped rows, a progress bar, up to three action buttons and a completion switch. A
 * full load runs fetchInspection, then fetchProcessList, then fetchFeatures, then
 * applyInspectionData, then presentProcessChains, and each Rx subscription is registered through
 * addSubscription. processType is lateinit and keys every lookup, so it must be set before any
 * load. inspectionDynamicModel, processModel and features are shared state that clicks, alerts and
 * the search pipeline all read later.
 */
package app.presenter

import android.util.Log
import app.domain.error.ServerErrorException
import app.field.GroupFormBuilder
import app.filter.SchedulerProvider
import app.inspection.InspectionRepository
import app.inspection.ServiceRepository
import app.inspection2.InspectionFeatureInteractor
import app.inspection2.InspectionInteractor
import app.inspection2.InspectionRepository2
import app.inspection2.InspectionSyncInteractor
import app.inspection2.LocalizedStrings
import interactor.ProcessOfflineInteractor
import app.inspection2.TimeTextFormatter
import app.model.FieldModel
import app.model.FileCounterModel
import app.model.GroupModel
import app.model.InspectionDynamicModel
import app.model.InspectionStageModel
import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.navigation.InspectionNavigator2
import app.network.PhotoLoader
import app.scan.ui.FeedbackContract
import app.scan.ui.InspectionView
import app.util.DateFormatter
import rx.subjects.PublishSubject
import rx.Observable
import rx.Subscriber
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

open class ProcessPresenter<V : InspectionView, R : InspectionNavigator2>(
    private val inspectionRepository: InspectionRepository,
    private val serviceRepository: ServiceRepository,
    private val imageLoader: PhotoLoader,
    private val presenterConfiguration: SchedulerProvider,
    private val processInteractor: InspectionRepository2,
    private val processOfflineInteractor: ProcessOfflineInteractor,
    private val inspectionInteractor: InspectionInteractor,
    private val resourceProvider: LocalizedStrings,
    private val featuresInteractor: InspectionFeatureInteractor,
    private val dynamicFieldInteractor: InspectionSyncInteractor,
    private val textFormatter: TimeTextFormatter
) : BasePresenter<V, R>(), FeedbackContract {

    /**
     * Id passed to fetchInspection and to every router call. In offline mode onAddProcessClick
     * replaces it with the resolved inner inspection id.
     */
    var processId: Long = 0L
    /**
     * onAddProcessClick sets this to true in offline mode. It selects mode 0 in
     * resolveProcessCreationMode and the Observable.just branch in onInnerInspectionResult.
     */
    var newProcess: Boolean = false
    /**
     * When true, onInspectionLoaded checks whether to offer the incomplete-process alert.
     */
    var showAlert: Boolean = false
    lateinit var processType: String
    /**
     * Whether the process belongs to a staged flow. It makes the bottom button NEXT_STAGE instead
     * of BACK_TO_INSPECTION and is forwarded to the router.
     */
    var grouped: Boolean = false
    /**
     * Passed as the notPossible argument of the alert check, so no alert appears while files are
     * still incomplete.
     */
    var showAlertAfterLoad: Boolean = false
    /**
     * File counter for the current process type. applyInspectionData builds it, and the click and
     * alert paths build it lazily because they can run before the first list load.
     */
    private lateinit var processProgressModel: FileCounterModel
    /**
     * Form builders keyed by process hash. presentProcessChains fills the map so that
     * onProcessResult can collect the fields of the tapped row. Entries are never removed.
     */
    private val dynamicUiByProcess: MutableMap<String, GroupFormBuilder> = LinkedHashMap()
    /**
     * Feature keys from the last load. They gate creation, editing, form fixes and the
     * not-possible action.
     */
    var features: List<String> = emptyList()
    lateinit var inspectionDynamicModel: InspectionDynamicModel
    /**
     * The search state survives reloads: applyInspectionData re-enters search mode and replays
     * searchQuery.
     */
    private var searchActive: Boolean = false
    private var searchQuery: String? = null
    /**
     * Mirrors the group-by-progress toggle. presentProcessChains receives it as notPossible, which
     * switches the list to status groups.
     */
    private var refreshing: Boolean = false
    lateinit var processModel: ProcessModel
    /**
     * Lets a reload push the stored query into the search pipeline without waiting for the
     * debounce.
     */
    private val searchTextSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * A server error shows its own text, or an empty string when that text is null. Every other
     * failure shows the generic saving-data message.
     */
    private fun onInspectionLoadError(throwable: Throwable) {
        throwable.printStackTrace()
        if (throwable is ServerErrorException) {
            view.showError(resourceProvider.error, throwable.getText() ?: "")
        } else {
            view.showError(resourceProvider.error, resourceProvider.error_saving_data)
        }
    }

    /**
     * Stores the model loaded in onStart and offers the wizard alert only when showAlert is set.
     * The !! lookup throws a NullPointerException if the inspection has no process of processType.
     */
    private fun onInspectionLoaded(inspectionModel: InspectionDynamicModel) {
        this.inspectionDynamicModel = inspectionModel
        val processModel = inspectionModel.processes[this.processType]!!
        if (showAlert) {
            // grouped is passed as true here, so a fully completed process can also get the
            // add-more/enough variant of the alert.
            val alertModel: UnCompleteProcessAlertModel? = isNeedShowUnCompleteProcessAlert(
                processModel,
                processModel.getWizardAlertTitle(),
                processModel.getWizardAlertText(),
                true,
                showAlertAfterLoad
            )
            if (alertModel != null) {
                showAlertModel(alertModel)
            }
        }
    }

    /**
     * local is either processId or the inner inspection id resolved by onProcessResult.
     */
    private fun loadProcessDetails(processData: ProcessData, local: Long) {
        router.openProcessTutorialWithFlags(local, true, processData, grouped, processModel, true)
    }

    /**
     * Routes a tap on a result row to one of three screens. A multi process with required fields
     * in both its forms and the result opens the new-inspection form. Otherwise an editable result
     * on its first try opens the tutorial. Anything else opens the file screen.
     */
    fun onProcessResult(processResultModel: ProcessResultModel) {
        val localModel = inspectionDynamicModel.processes[this.processType]!!
        // ProcessData carries the existing result's id and uuid on to the next screen.
        val processData = ProcessData(oldProcessId = processResultModel.id, uuid = processResultModel.uuid)
        processData.formApprovals = processResultModel.getFormApprovals()
        processData.isOnline = processResultModel.isInitialized()
        val local = processResultModel.id
        val flag = processInteractor.isEditAllowed(processResultModel, features)
        if (dynamicFieldInteractor.hasRequiredFields(this.processModel.forms) && localModel.isMulti && dynamicFieldInteractor.hasRequiredFields(processResultModel.formData)) {
            // A row flagged for retake or marked required first passes the stopped-paying check. A
            // true return means a dialog took over, so navigation stops.
            if (processResultModel.isRequired || processResultModel.needRetake) {
                if (checkRequiredSteps(inspectionDynamicModel.stoppedPayingAlert, router, { router.openInspectionDetail(processId, newProcess) }, { phone -> router.dialPhone(phone) })) {
                    return
                }
            }
            processData.processUserName = processResultModel.name
            // Uses the builder cached by presentProcessChains for this row. If no builder exists
            // for the hash, the field list is empty.
            val builder = this.dynamicUiByProcess[processResultModel.processHash]
            val list = builder?.collectFields() ?: emptyList()
            processData.fields = list
            router.openNewInspection(processId, grouped, newProcess, local, localModel, processResultModel)
        } else if (flag && processResultModel.firstTry) {
            if (newProcess) {
                loadProcessDetails(processData, processId)
            } else {
                // For an existing inspection the inner inspection id is resolved asynchronously
                // and then used as the tutorial's local id.
                val inspId = inspectionRepository.resolveInnerInspectionIdWithDefault(processId, inspectionDynamicModel.serviceModel.id)
                val sub = inspId.subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.observeThread).subscribe(
                    { loadProcessDetails(processData, it) },
                    { onInspectionLoadError(it) }
                )
                addSubscription(sub)
            }
        } else {
            // The fallback path passes the edit flag and firstTry straight on to the file screen.
            router.openProcessFile(processId, newProcess, local, processData, localModel, 0, processResultModel, flag, processResultModel.firstTry)
        }
    }

    /**
     * When getNotPossible is true, the result is written back through processPossible with the
     * current timestamp and the list reloads. Otherwise the not-possible screen opens for this
     * result.
     */
    fun onInnerInspectionResult(processResultModel: ProcessResultModel) {
        if (processResultModel.getNotPossible()) {
            // A new process already has its local id. An existing one needs the inspection fetched
            // and its inner id resolved first.
            val ids: Observable<Long> = if (newProcess) {
                Observable.just(processId)
            } else {
                inspectionInteractor.fetchInspection(
                    processId,
                    newProcess,
                    processOfflineInteractor
                ).flatMap { fetchInspectionForProcess(it) }
            }
            // Each emitted id runs both writes, and then onInnerInspectionLoaded reloads the list.
            // Errors are only logged.
            val chain = ids.flatMap { loadInnerInspection(processResultModel, it) }
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(
                    { onInnerInspectionLoaded(it) },
                    { logInnerInspectionError(it) }
                )
            addSubscription(chain)
        } else {
            router.openInspectionNotPossible(processId, newProcess, processResultModel)
        }
    }

    /**
     * Resolves the inner inspection id from the fetched inspection's own id and its service id.
     */
    private fun fetchInspectionForProcess(it: InspectionDynamicModel): Observable<Long> {
        return inspectionRepository.resolveInnerInspectionIdWithDefault(it.id, it.serviceModel.id)
    }

    /**
     * Pairs the optional completion reset with the processPossible write. zip waits for one item
     * from each, so the reload runs only after both have emitted.
     */
    private fun loadInnerInspection(processResultModel: ProcessResultModel, it: Long): Observable<Boolean> {
        // A process that was marked as completed is reset before the result is saved
        val hideObservable: Observable<Boolean> = if (processModel.isCompletedByUser()) {
            // Also clears the flag on the in-memory processModel, so the switch and the buttons
            // agree with the stored state.
            processOfflineInteractor.completedByUser(it, processType, false).doOnNext { resetCompleteFlag(it) }
        } else {
            Observable.just(true)
        }
        val updateObservable = processOfflineInteractor.processPossible(
            it,
            processResultModel.id,
            processResultModel,
            DateFormatter.format(Date())
        )
        // The combined value is always true. The subscriber only uses the fact that it arrived.
        return Observable.zip(hideObservable, updateObservable) { _, _ -> true }
    }

    /**
     * Ignores the emitted value and clears the local flag whenever the write emits.
     */
    private fun resetCompleteFlag(it: Boolean) {
        processModel.setCompletedByUser(false)
    }

    private fun onInnerInspectionLoaded(it: Boolean) {
        loadProcesses()
    }

    private fun logInnerInspectionError(it: Throwable) {
        it.printStackTrace()
    }

    /**
     * Manual refresh, taking the same path as onResume.
     */
    fun refreshProcesses() {
        loadProcesses()
    }

    /**
     * Leaves search mode and redraws the full list from the cached model without a network reload.
     * inspectionDynamicModel must already be loaded, because it is lateinit.
     */
    fun resetSearch() {
        searchActive = false
        searchQuery = null
        view.clearSearchField("")
        view.showProcessResults()
        val flag = canCreateProcess()
        val filteredList = processesForProcessType(inspectionDynamicModel)
        presentProcessChains(flag, filteredList, refreshing)
    }

    /**
     * Hides the completion switch and the group toggle, and shows the request hint with
     * isSearchState false.
     */
    fun showSearchMode() {
        searchActive = true
        view.hideCompleteProcess()
        view.hideGroupByProgress()
        view.showSearchInfo(resourceProvider.process_set_request_title, resourceProvider.process_set_request_description, false)
    }

    fun clearSearchText() {
        view.clearSearchField("")
    }

    /**
     * Callback of the alert's enough button. In a grouped flow it finds the selected stage's
     * process and opens it; otherwise it returns to the inspection.
     */
    private fun fetchInspectionDataInternal() {
        if (grouped) {
            val interactor = inspectionInteractor.fetchInspection(
                processId,
                newProcess,
                processOfflineInteractor
            ).map { findSelectedProcess(it) }
                .subscribe(
                    { showProcessModelOrNull(it) },
                    { logFetchError(it) }
                )
            addSubscription(interactor)
        } else {
            router.openInspectionDetail(processId, newProcess)
        }
    }

    /**
     * null means no stage matched, so the user goes back to the inspection. A multi process opens
     * the list screen and a single one opens the tutorial.
     */
    private fun showProcessModelOrNull(it: ProcessModel?) {
        if (it == null) {
            router.openInspectionDetail(processId, newProcess)
        } else if (it.isMulti) {
            router.openProcess(processId, newProcess, it.processType, grouped)
        } else {
            router.openProcessTutorial(processId, newProcess, it, grouped)
        }
    }

    private fun logFetchError(it: Throwable) {
        it.printStackTrace()
    }

    fun navigateToInspection() {
        router.openInspectionDetail(processId, newProcess)
    }

    /**
     * Handles NEXT_STAGE with the same lookup as the grouped branch of
     * fetchInspectionDataInternal, but without the grouped check.
     */
    private fun fetchNextStage() {
        val interactor = inspectionInteractor.fetchInspection(
            processId,
            newProcess,
            processOfflineInteractor
        ).map { findSelectedProcessForNext(it) }
            .subscribe(
                { showSelectedProcess(it) },
                { logNextStageError(it) }
            )
        addSubscription(interactor)
    }

    private fun findSelectedProcessForNext(it: InspectionDynamicModel): ProcessModel? {
        return findSelectedProcess(it)
    }

    /**
     * Same three-way routing as showProcessModelOrNull.
     */
    private fun showSelectedProcess(it: ProcessModel?) {
        if (it == null) {
            router.openInspectionDetail(processId, newProcess)
        } else if (it.isMulti) {
            router.openProcess(processId, newProcess, it.processType, grouped)
        } else {
            router.openProcessTutorial(processId, newProcess, it, grouped)
        }
    }

    private fun logNextStageError(it: Throwable) {
        it.printStackTrace()
    }

    // 0 for a new process, 1 when the service reports offline mode, 2 otherwise
    private fun resolveProcessCreationMode(): Int {
        // The service is queried even when newProcess is set, although mode 0 then ignores the
        // answer.
        var offline = false
        try {
            // toBlocking waits on the calling thread for the first service model emitted.
            offline = serviceRepository.getServiceModelById(inspectionDynamicModel.serviceModel.id).toBlocking().first().offline
        } catch (e: Exception) {
            e.printStackTrace()
            offline = false
        }
        return if (newProcess) {
            0
        } else if (offline) {
            1
        } else {
            2
        }
    }

    /**
     * Full reload: shows the loader, fetches the inspection, refreshes its service and loads the
     * features, then renders on the observe thread. A failure shows the loading error.
     */
    private fun loadProcesses() {
        view.showLoading()
        val interactor = inspectionInteractor.fetchInspection(
            processId,
            newProcess,
            processOfflineInteractor
        ).flatMap { fetchProcessList(it) }
            .flatMap { fetchFeatures(it) }
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe(
                { applyInspectionData(it) },
                { onProcessLoadError(it) }
            )
        addSubscription(interactor)
    }

    /**
     * The assignment's Unit value is discarded; the same model instance goes on downstream.
     */
    private fun fetchProcessList(it: InspectionDynamicModel): Observable<InspectionDynamicModel> {
        // Overwrites serviceModel on the fetched inspection with the repository's copy before the
        // features load.
        return serviceRepository.getServiceModelById(it.serviceModel.id)
            .map { service -> it.serviceModel = service }
            .map { _ -> it }
    }

    /**
     * Pairs the model with its feature list so that both reach applyInspectionData in one item.
     */
    private fun fetchFeatures(it: InspectionDynamicModel): Observable<ZipResult> {
        return featuresInteractor.loadFeatures(it)
            .map { s -> zipDynamicModel(it, s) }
    }

    /**
     * Renders the whole screen from a fresh load. It clears the buttons, sets the title and info,
     * computes progress, rebuilds the list, and then shows the buttons and the switch chosen from
     * features and completion state.
     */
    private fun applyInspectionData(zip: ZipResult) {
        inspectionDynamicModel = zip.inspectionDynamicModel
        features = zip.features
        // processModel is replaced on every load. The !! throws if the process type is missing.
        processModel = inspectionDynamicModel.processes[this.processType]!!
        val processes = processesForProcessType(inspectionDynamicModel)
        val v = view
        // The buttons are cleared first, so a button from the previous state does not stay visible
        // when its resolver now returns null.
        v.showPrimaryButton(null)
        view.showSecondaryButton(null)
        view.showBottomButton(null)
        view.showContent()
        view.setTitle(processModel.name)
        view.showProcessInfo(processModel.name, processModel.addingDescription)
        // The counter is rebuilt on every load, so later alerts read current counts.
        processProgressModel = processOfflineInteractor.getFileCounter(inspectionDynamicModel, processType, features, imageLoader)
        val progress = processProgressModel
        val completedCount = progress.getCompletedCount()
        val totalCount = progress.getTotalCount()
        if (processModel.isMulti) {
            // The minimum counts as met when it is 0 or when completedCount has reached it.
            val completed = processModel.getMin() == 0 || completedCount >= processModel.getMin()
            // The warning-style progress shows when every counted file is complete and the minimum
            // is met. For example, min 3 with 5 of 5 complete reads "label: 5 (min 3)" with target
            // 5.
            if (totalCount == completedCount && completed) {
                val stepsText = if (processModel.getMin() > 0) {
                    resourceProvider.progressLabel + ": " + completedCount + " (" + resourceProvider.min + " " + processModel.getMin() + ")"
                } else {
                    resourceProvider.progressLabel + ": " + completedCount
                }
                // The target is the larger of total and minimum, so the bar cannot look full
                // before the minimum is reached.
                val target = if (totalCount > processModel.getMin()) totalCount else processModel.getMin()
                view.updateWarningProgress(completedCount, target, stepsText)
            } else {
                // The "of total" part appears only while the counts differ. For example, 2 of 4
                // with min 3 reads "label: 2 of 4 (min 3)" with target 4. Equal counts below the
                // minimum also land here, with an empty status text and a target equal to the
                // minimum.
                val statusText = if (completedCount != totalCount) {
                    resourceProvider.of() + " " + totalCount
                } else ""
                val stepsText = if (processModel.getMin() > 0) {
                    resourceProvider.progressLabel + ": " + completedCount + " " + statusText + " (" + resourceProvider.min + " " + processModel.getMin() + ")"
                } else {
                    resourceProvider.progressLabel + ": " + completedCount + " " + statusText
                }
                val target = if (totalCount > processModel.getMin()) totalCount else processModel.getMin()
                view.updateProgress(completedCount, target, stepsText)
            }
        } else {
            view.hideProcessProgress()
        }
        // canCreate comes only from the feature list and drives every button choice below.
        val canCreate = canCreateProcess()
        presentProcessChains(canCreate, processes, refreshing)
        view.showPrimaryButton(resolveRetakeAction(canCreate, processes, processModel))
        view.showSecondaryButton(resolveNextStageAction(canCreate, grouped, processModel))
        view.showBottomButton(resolveAddAction(canCreate, grouped, processes, processModel))
        // Multi processes always get the switch, and the third argument differs only by whether
        // creation is allowed. Single processes hide it.
        if (processModel.isMulti && canCreate) {
            view.showCompleteProcess(completeSwitchText(processes, processModel), processModel.isCompletedByUser(), false)
        } else if (processModel.isMulti && !canCreate) {
            view.showCompleteProcess(completeSwitchText(processes, processModel), processModel.isCompletedByUser(), true)
        } else {
            view.hideCompleteProcess()
        }
        // A reload during search re-applies search mode and replays the last query, so the matches
        // come from the new data.
        if (searchActive) {
            showSearchMode()
            searchTextSubject.onNext(searchQuery ?: "")
        }
    }

    private fun onProcessLoadError(it: Throwable) {
        it.printStackTrace()
        view.showError(resourceProvider.error, resourceProvider.errorLoadingData)
    }

    /**
     * Entry point for ADD and for the alert's add-more button. With simple true it returns to the
     * inspection when creation is not allowed or the process is finished (a multi process
     * completed by the user, or a single process that is ready). It also opens the
     * uncompleted-process screen while files are incomplete. With simple false both checks are
     * skipped.
     */
    open fun onAddProcessClick(simple: Boolean = true) {
        val canCreate = canCreateProcess()
        if (simple && (!canCreate || (processModel.isMulti && processModel.isCompletedByUser() || (!processModel.isMulti && processModel.isReady())))) {
            navigateToInspection()
            return
        }
        // The stopped-paying check can take over with a dialog, which cancels the add.
        if (checkRequiredSteps(inspectionDynamicModel.stoppedPayingAlert, router, { router.openInspectionDetail(processId, newProcess) }, { phone -> router.dialPhone(phone) })) {
            return
        }
        val mode = resolveProcessCreationMode()
        // An offline service switches the presenter to new-process mode and replaces processId
        // with the inner inspection id, blocking until it resolves. Later loads then use that id.
        if (mode == 1) {
            newProcess = true
            processId = inspectionRepository.resolveInnerInspectionIdWithDefault(processId, inspectionDynamicModel.serviceModel.id).toBlocking().first()
        }
        // True for modes 0 and 1, false only for mode 2.
        val notOffline = mode != 2
        // The click can arrive before the first load has built the counter.
        if (!::processProgressModel.isInitialized) {
            processProgressModel = processOfflineInteractor.getFileCounter(inspectionDynamicModel, processType, features, imageLoader)
        }
        val progress = processProgressModel
        if (progress.getCompletedCount() != progress.getTotalCount() && simple) {
            router.openUncompletedProcess(processId, newProcess, grouped, processType)
        } else {
            val localModel = inspectionDynamicModel.processes[this.processType]!!
            // Forms with required fields under the "standard" execution mode open the form
            // directly. Everything else goes through the tutorial.
            if (dynamicFieldInteractor.hasRequiredFields(localModel.forms) && localModel.forms.isNotEmpty() && inspectionDynamicModel.serviceModel.executionMode == "standard") {
                router.openInspectionProcess(processId, null, grouped, notOffline, localModel)
            } else {
                router.openProcessTutorialSwapped(processId, grouped, notOffline, localModel, false)
            }
        }
    }

    /**
     * EDIT does nothing here. SKIP and BACK_TO_INSPECTION both return to the inspection.
     */
    fun onEventAction(event: app.presenter.ProcessAction) {
        when (event) {
            app.presenter.ProcessAction.ADD -> onAddProcessClick()
            app.presenter.ProcessAction.SKIP -> navigateToInspection()
            app.presenter.ProcessAction.NEXT_STAGE -> fetchNextStage()
            app.presenter.ProcessAction.BACK_TO_INSPECTION -> navigateToInspection()
            app.presenter.ProcessAction.EDIT -> {}
        }
    }

    /**
     * Turning the switch on may first show the incomplete alert. If an alert is needed, the switch
     * is redrawn as off and nothing is saved. Otherwise the flag is written online in mode 2, or
     * offline in the other modes, and onProcessCompleted reloads.
     */
    fun onCompleteProcessSwitchChanged(complete: Boolean, onClickListener: (() -> Unit)? = null, isFiltered: Boolean = false) {
        if (complete) {
            // isFiltered is passed as the grouped argument, so callers passing true also get the
            // add-more/enough variant when all files are complete.
            val alertModel = isNeedShowUnCompleteProcessAlert(
                processModel,
                processModel.getSwitchEarlyAlertTitle(),
                processModel.getSwitchEarlyAlertText(),
                isFiltered
            )
            if (alertModel != null) {
                showAlertModel(alertModel)
                val nextStageAction = completeSwitchText(processesForProcessType(inspectionDynamicModel), processModel)
                // Redraws the switch unchecked because the user's toggle has not been saved.
                view.showCompleteProcess(nextStageAction, false, false)
                return
            }
        }
        // In mode 1 the inner inspection id is resolved with a blocking call before the offline
        // write.
        val mode = resolveProcessCreationMode()
        val source: Observable<Boolean> = when {
            mode == 2 -> processInteractor.completedByUser(processId, processType, complete)
            else -> {
                var process = processId
                if (mode == 1) {
                    process = inspectionRepository.resolveInnerInspectionIdWithDefault(process, inspectionDynamicModel.serviceModel.id).toBlocking().first()
                }
                processOfflineInteractor.completedByUser(process, processType, complete)
            }
        }
        val sub = source.subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe(
                { onProcessCompleted(complete, onClickListener, it) },
                { onInspectionLoadError(it) }
            )
        addSubscription(sub)
    }

    /**
     * Re-reads processModel from the cached inspection and applies the flag locally before
     * reloading. The emitted Boolean is ignored.
     */
    private fun onProcessCompleted(complete: Boolean, onClickListener: (() -> Unit)?, result: Boolean?) {
        val updated = inspectionDynamicModel.processes[this.processType]!!
        processModel = updated
        processModel.setCompletedByUser(complete)
        // Lets the alert's enough button chain fetchInspectionDataInternal after the save.
        onClickListener?.invoke()
        loadProcesses()
    }

    /**
     * Redraws from the cached model only. refreshingValue becomes the notPossible argument, which
     * switches the list to status groups.
     */
    fun setRefreshing(refreshingValue: Boolean) {
        val canCreate = canCreateProcess()
        val list = processesForProcessType(inspectionDynamicModel)
        refreshing = refreshingValue
        presentProcessChains(canCreate, list, refreshingValue)
    }

    /**
     * Here the inspection is fetched only to decide on the alert. The list itself comes from
     * loadProcesses in onResume, so starting the screen fetches the inspection twice.
     */
    override fun onStart() {
        view.setGroupByProgressChecked(refreshing)
        super.onStart()
        val interactor = inspectionInteractor.fetchInspection(
            processId,
            newProcess,
            processOfflineInteractor
        ).subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe(
                { onInspectionLoaded(it) },
                { it.printStackTrace() }
            )
        addSubscription(interactor)
    }

    override fun onResume() {
        super.onResume()
        loadProcesses()
    }

    /**
     * Keeps the results whose processType matches, in their original order. An empty list gives no
     * rows.
     */
    private fun processesForProcessType(model: InspectionDynamicModel): List<ProcessResultModel> {
        val list = ArrayList<ProcessResultModel>()
        for (item in model.processFiles) {
            if (item.processType == processType) {
                list.add(item)
            }
        }
        return list
    }

    /**
     * Keeps the stages whose type equals 1 and takes the stage that findStageForProcess returns
     * for processType.
     */
    private fun findSelectedProcess(dynamicModel: InspectionDynamicModel): ProcessModel? {
        val filter = inspectionInteractor.getStages(dynamicModel, features)
        val processes = ArrayList<InspectionStageModel>()
        for (stage in filter) {
            if (stage.type == 1) {
                processes.add(stage)
            }
        }
        val selected = inspectionInteractor.findStageForProcess(processes, processType)
        // The stage index is applied to processes.values in map iteration order. The result is
        // null when no stage is found.
        return selected?.let { dynamicModel.processes.values.toList()[it.index] }
    }

    /**
     * Merges every group's fields into one group that takes the last group's id. For example,
     * groups A [f1, f2] and B [f3] become one group B [f1, f2, f3]. An empty list gives null, so
     * rows without form data get no form.
     */
    fun buildDynamicUi(groupList: List<GroupModel>): GroupFormBuilder? {
        if (groupList.isEmpty()) {
            return null
        }
        val fields = ArrayList<FieldModel>()
        var currentId: String = ""
        for (group in groupList) {
            currentId = group.id
            fields.addAll(group.fields)
        }
        val groupModel = GroupModel(currentId, "", 0, "", "", true, false, fields)
        return GroupFormBuilder.createSimple(listOf(groupModel), true, imageLoader) { }
    }

    private fun zipDynamicModel(dynamicModel: InspectionDynamicModel, features: List<String>): ZipResult {
        return ZipResult(dynamicModel, features)
    }

    /**
     * The primary button is ADD only when creation is allowed, the process is not completed by the
     * user, and at least one result needs a retake or is required. Otherwise null hides it.
     */
    private fun resolveRetakeAction(canCreate: Boolean, list: List<ProcessResultModel>, model: ProcessModel): ProcessAction? {
        if (canCreate && !model.isCompletedByUser()) {
            var required = false
            for (item in list) {
                if (item.needRetake || item.isRequired) {
                    required = true
                    break
                }
            }
            if (required) {
                return app.presenter.ProcessAction.ADD
            }
        }
        return null
    }

    /**
     * The bottom button is ADD when creation is allowed and no result needs work, and null when
     * one does, so ADD never shows on both buttons. Without rights, or once the process is
     * completed, it leads on to NEXT_STAGE if grouped and to BACK_TO_INSPECTION otherwise.
     */
    private fun resolveAddAction(canCreate: Boolean, grouped: Boolean, list: List<ProcessResultModel>, model: ProcessModel): ProcessAction? {
        if (canCreate && !model.isCompletedByUser()) {
            var needRetake = false
            for (item in list) {
                if (item.isRequired || item.needRetake) {
                    needRetake = true
                    break
                }
            }
            if (!needRetake) {
                return app.presenter.ProcessAction.ADD
            }
            return null
        }
        return if (grouped) {
            app.presenter.ProcessAction.NEXT_STAGE
        } else {
            app.presenter.ProcessAction.BACK_TO_INSPECTION
        }
    }

    /**
     * The secondary NEXT_STAGE button shows only in grouped multi processes that are still open
     * for adding.
     */
    private fun resolveNextStageAction(canCreate: Boolean, grouped: Boolean, model: ProcessModel): ProcessAction? {
        if (grouped && model.isMulti && canCreate && !model.isCompletedByUser()) {
            return app.presenter.ProcessAction.NEXT_STAGE
        }
        return null
    }

    /**
     * The first tooltip shows while there are no results, the other once at least one exists.
     */
    private fun completeSwitchText(list: List<ProcessResultModel>, model: ProcessModel): String {
        if (list.isEmpty()) {
            return model.endedTooltipFirst
        }
        return model.endedTooltipMore
    }

    /**
     * Any one of the three feature keys grants creation.
     */
    private fun canCreateProcess(): Boolean {
        return features.contains(app.model.ProcessAction.createProcess.toString()) ||
            features.contains(app.model.ProcessAction.editProcessSteps.toString()) ||
            features.contains(app.model.ProcessAction.repeatSteps.toString())
    }

    /**
     * Returns the alert to show, or null. An unmet minimum or incomplete files give a two-button
     * alert with add more and cancel. When everything is complete, the minimum is met and grouped
     * is true, a three-button alert adds an enough choice.
     */
    private fun isNeedShowUnCompleteProcessAlert(
        process: ProcessModel,
        title: String?,
        message: String,
        grouped: Boolean = false,
        notPossible: Boolean = false
    ): UnCompleteProcessAlertModel? {
        if (!::processProgressModel.isInitialized) {
            processProgressModel = processOfflineInteractor.getFileCounter(inspectionDynamicModel, processType, features, imageLoader)
        }
        var alertModel: UnCompleteProcessAlertModel? = null
        val completedCount = processProgressModel.getCompletedCount()
        val totalCount = processProgressModel.getTotalCount()
        // With notPossible set, incomplete files mean no alert at all.
        if (notPossible && totalCount != completedCount) {
            return null
        }
        // && binds tighter than ||, so this reads (min > 0 and min > completed) or total !=
        // completed. For example, min 3 with 2 of 2 complete gives the two-button alert.
        if (process.getMin() > 0 && process.getMin() > completedCount || totalCount != completedCount) {
            alertModel = UnCompleteProcessAlertModel(
                title,
                message,
                process.getWizardAlertBtnAddMore(),
                { onAddProcessClick() },
                false,
                resourceProvider.cancel,
                {}
            )
        } else {
            // Reached only when total equals completed and min is no more than completed. A
            // negative minimum falls outside 1..completedCount and returns null.
            if (process.getMin() != 0) {
                val minCount = process.getMin()
                if (minCount !in 1..completedCount) {
                    return alertModel
                }
            }
            // Only grouped callers get the three-button alert; others get null for a complete
            // process. Enough saves completion and then runs fetchInspectionDataInternal to move
            // to the selected stage or back to the inspection.
            if (totalCount == completedCount && grouped) {
                alertModel = UnCompleteProcessAlertModel(
                    title,
                    message,
                    process.getWizardAlertBtnAddMore(),
                    { onAddProcessClick() },
                    false,
                    process.getWizardAlertBtnEnough(),
                    { onCompleteProcessSwitchChanged(true, { fetchInspectionDataInternal() }, false) },
                    resourceProvider.cancel,
                    {}
                )
            }
        }
        return alertModel
    }

    /**
     * Rebuilds every row. Each result gets a status, alert text, button text and style, and is
     * filed under its status. It is also filed under ALL unless notPossible is set, and under
     * FOUND while searching. notPossible shows the status groups, search shows FOUND, and
     * otherwise ALL is shown.
     */
    private fun presentProcessChains(canAdd: Boolean, results: List<ProcessResultModel>, notPossible: Boolean) {
        view.showProcessResults()
        view.clearProcessResults()
        val groupList = ArrayList<Pair<ProcessFilter, List<ProcessChainModel>>>()
        val grouped = LinkedHashMap<ProcessFilter, MutableList<ProcessChainModel>>()

        for (result in results) {
            var filter = ProcessFilter.COMPLETED
            var userAlert = ""
            // Without create rights, the created and searched flags are cleared on the result
            // objects that were passed in.
            if (!canAdd) {
                result.setCreated(false)
                result.setSearched(false)
            }
            // Form groups are filtered through applyFeatures and merged, and a first error counts
            // only when editForm is granted.
            val dynamicUi = result.formData.map { inspectionInteractor.applyFeatures(it, this.features) }
            val formBuilder = buildDynamicUi(dynamicUi)
            val hasAlert = formBuilder?.firstErrorText() != null &&
                this.features.contains(app.model.ProcessAction.editForm.toString())
            // The retake text wins over the fix-form text when both apply.
            if (result.needRetake || result.isRequired) {
                userAlert = resourceProvider.retakeRequiredText
            } else if (hasAlert) {
                userAlert = resourceProvider.fixFormText
            }
            val available = processInteractor.isEditAllowed(result, features)
            val actionText: String
            // An editable clean row is COMPLETED with a view button. Other editable rows are
            // FINISH_UP after a first try, or EXECUTE on the first try, which clears the alert.
            // Non-editable rows stay COMPLETED with no alert.
            if (available) {
                if (!result.needRetake && !result.isRequired && !hasAlert) {
                    filter = ProcessFilter.COMPLETED
                    actionText = resourceProvider.process_action_view
                } else if (!result.firstTry) {
                    filter = ProcessFilter.FINISH_UP
                    actionText = resourceProvider.finishUp
                } else {
                    filter = ProcessFilter.EXECUTE
                    actionText = resourceProvider.execute
                    userAlert = ""
                }
            } else {
                actionText = resourceProvider.processView
                userAlert = ""
            }
            // Not possible overrides any status and shows the stored comment, or an empty string.
            if (result.getNotPossible()) {
                filter = ProcessFilter.NOT_POSSIBLE
                userAlert = result.notPossibleComment ?: ""
            }
            val actionExists = features.contains(app.model.ProcessAction.notPossibleProcess.toString())
            // The not-possible action needs a multi process and the feature. It then shows on open
            // processes and on rows already marked not possible.
            val showAction = processModel.isMulti && actionExists &&
                (result.getNotPossible() || !processModel.isCompletedByUser())
            val photoUrl = result.getReferenceFiles().firstOrNull()?.url
            val stepCount = result.steps.size
            // The primary style marks editable rows that need work; every other row is secondary.
            val style = if (available && (result.needRetake || result.isRequired || hasAlert)) {
                ButtonStyle.PRIMARY
            } else {
                ButtonStyle.SECONDARY
            }
            // Cached form data gets its own form for display, separate from formBuilder, which
            // feeds validation and dynamicUiByProcess.
            val gui = if (result.getCachedFormData().isNotEmpty()) {
                buildDynamicUi(result.getCachedFormData())
            } else null
            // The description is the step count followed by formatSteps of that count.
            val chainModel = ProcessChainModel(
                result,
                gui,
                stepCount.toString() + " " + textFormatter.formatSteps(stepCount),
                showAction,
                photoUrl,
                result.name,
                actionText,
                userAlert,
                style
            )
            addToProcessGroup(grouped, filter, chainModel)
            if (!notPossible) {
                addToProcessGroup(grouped, ProcessFilter.ALL, chainModel)
            }
            if (searchActive) {
                addToProcessGroup(grouped, ProcessFilter.FOUND, chainModel)
            }
            // Only rows that have form data are cached under their hash.
            if (formBuilder != null) {
                dynamicUiByProcess[result.processHash] = formBuilder
            }
        }

        // Status groups appear in the fixed order FINISH_UP, EXECUTE, COMPLETED, NOT_POSSIBLE, and
        // empty ones are skipped.
        if (notPossible) {
            val up = listOf(
                ProcessFilter.FINISH_UP,
                ProcessFilter.EXECUTE,
                ProcessFilter.COMPLETED,
                ProcessFilter.NOT_POSSIBLE
            )
            for (pf in up) {
                val items = grouped.get(pf)
                if (items != null) {
                    groupList.add(Pair(pf, items))
                }
            }
            view.addProcessItems(groupList)
        } else if (searchActive) {
            val list = grouped.get(ProcessFilter.FOUND)
            if (list != null) {
                view.addProcessItems(listOf(Pair(ProcessFilter.FOUND, list)))
            }
        } else {
            val list = grouped.get(ProcessFilter.ALL)
            if (list != null) {
                view.addProcessItems(listOf(Pair(ProcessFilter.ALL, list)))
            }
        }

        // The group toggle is offered only outside search, with more than three results spread
        // over at least two statuses. For example, 4 results that are all COMPLETED give one
        // status, so the toggle is hidden.
        if (!searchActive && results.size > 3) {
            val filtered = LinkedHashMap<ProcessFilter, MutableList<ProcessChainModel>>()
            for ((key, value) in grouped) {
                if (key != ProcessFilter.ALL && key != ProcessFilter.FOUND) {
                    filtered.put(key, value)
                }
            }
            if (filtered.size > 1) {
                view.enableGroupByProgress()
                return
            }
        }
        view.hideGroupByProgress()
    }

    /**
     * Creates the bucket on first use. The LinkedHashMap keeps the order in which statuses first
     * appear.
     */
    private fun addToProcessGroup(
        map: MutableMap<ProcessFilter, MutableList<ProcessChainModel>>,
        filter: ProcessFilter,
        chainModel: ProcessChainModel
    ) {
        if (map[filter] == null) {
            map[filter] = ArrayList()
        }
        map[filter]?.add(chainModel)
    }

    /**
     * Typed text passes only while searchActive and is debounced by 800 ms, while replays from
     * searchTextSubject skip the debounce. switchMap drops a running search when a newer query
     * arrives, and actions are discarded if search mode was left in the meantime.
     */
    fun bindSearchText(searchTextObservable: Observable<String>) {
        val subscription = Observable.merge(
            searchTextObservable.filter { fetchSearchFlag(it) }
                .subscribeOn(presenterConfiguration.observeThread)
                .debounce(800L, TimeUnit.MILLISECONDS),
            searchTextSubject
        ).switchMap { searchObservableFor(it) }
            .filter { searchFlagFor(it) }
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe(
                { runSearchAction(it) },
                { logSearchFailure(it) }
            )
        addSubscription(subscription)
    }

    private fun fetchSearchFlag(it: String): Boolean {
        return searchActive
    }

    private fun searchFlagFor(it: SearchAction): Boolean {
        return searchActive
    }

    /**
     * Stores the query for replay. Three or more characters emit a loading action and then the
     * search; shorter text, such as "ab", shows the request hint.
     */
    private fun searchObservableFor(query: String): Observable<SearchAction> {
        searchQuery = query
        return if (query.length >= 3) {
            val loadingAction = ShowLoadingAction()
            val searchObservable = searchProcesses(query)
            Observable.concat(Observable.just(loadingAction), searchObservable)
        } else {
            emptySearchObservable()
        }
    }

    private fun emptySearchObservable(): Observable<SearchAction> {
        val emptyAction: SearchAction = ShowEmptyStateAction(
            resourceProvider.process_set_request_title,
            resourceProvider.process_set_request_description,
            false
        )
        return Observable.just(emptyAction)
    }

    private fun searchProcesses(searchText: String): Observable<SearchAction> {
        return Observable.create<SearchAction> { runSearch(searchText, it) }
    }

    /**
     * Matches case-insensitively: every space-separated token must appear in some field value of a
     * result. The matched fields are gathered into one group that replaces formData on the copy,
     * so search rows show only what matched.
     */
    private fun runSearch(searchText: String, it: Subscriber<in SearchAction>) {
        Log.d("searchDebug", "searchText = $searchText")
        // Text made only of spaces emits the nothing-found state at once.
        if (searchText.trim(' ').isEmpty()) {
            it.onNext(
                ShowEmptyStateAction(
                    resourceProvider.process_nothing_found,
                    resourceProvider.process_no_inspections_found_to_this_request,
                    true
                )
            )
            it.onCompleted()
            return
        }
        val tokensRaw = searchText.trim(' ').split(" ")
        val tokens = ArrayList<String>()
        for (token in tokensRaw) {
            tokens.add(token.lowercase(Locale.getDefault()))
        }
        val processes = processesForProcessType(this.inspectionDynamicModel)
        val copy = ArrayList<ProcessResultModel>()
        for (process in processes) {
            // formData is replaced only on the record returned by copy(), and the initialized flag
            // is set on it explicitly.
            val record = process.copy()
            record.setInitialized(process.isInitialized())
            copy.add(record)
        }
        val results = ArrayList<ProcessResultModel>()
        for (process in copy) {
            // Each token found in a field is removed from workingTokens, and the result matches
            // only when none remain. For example, "red car" against the fields "Red door" and "old
            // car" matches both fields.
            val workingTokens = tokens.toMutableList()
            val groupsData = ArrayList<FieldModel>()
            for (group in process.formData) {
                for (field in group.fields) {
                    // Highlight words are reset and then rebuilt from the tokens found in this
                    // field.
                    field.clearWords()
                    var matched = false
                    for (token in tokens) {
                        val fieldValue = field.value?.text
                            ?.lowercase(Locale.getDefault())
                        val contains = fieldValue?.contains(token) ?: false
                        if (contains) {
                            workingTokens.removeAll { it == token }
                            field.addWord(token)
                            matched = true
                        }
                    }
                    if (matched) {
                        groupsData.add(field)
                    }
                }
            }
            if (workingTokens.isEmpty()) {
                process.formData = listOf(GroupModel("", "", 1, "", "", true, false, groupsData))
                results.add(process)
            }
        }
        // No matching result gives the nothing-found state instead of an empty list.
        val action = if (results.isEmpty()) {
            ShowEmptyStateAction(
                resourceProvider.process_nothing_found,
                resourceProvider.process_no_inspections_found_to_this_request,
                true
            )
        } else {
            ShowSearchResultsAction(results)
        }
        it.onNext(action)
        it.onCompleted()
    }

    private fun logSearchFailure(it: Throwable) {
        it.printStackTrace()
    }

    /**
     * Actions run on the observe thread.
     */
    private fun runSearchAction(it: SearchAction) {
        it.perform()
    }

    private fun showAlertModel(model: UnCompleteProcessAlertModel) {
        router.showConfirmDialog(
            model.title,
            model.message,
            model.positiveButtonText,
            model.onClickListener,
            model.cancelable,
            model.cancelButtonText,
            model.cancelOnClickListener,
            model.neutralButtonText,
            model.neutralOnClickListener
        )
    }

    /**
     * Shown between a query and its results.
     */
    private inner class ShowLoadingAction : SearchAction() {
        override fun perform() {
            view.showSearchProgress()
        }
    }

    /**
     * isSearchState is false for the request hint and true for nothing-found.
     */
    private inner class ShowEmptyStateAction(
        private val titleText: String,
        private val descriptionText: String,
        private val isSearchState: Boolean
    ) : SearchAction() {
        override fun perform() {
            view.showSearchInfo(titleText, descriptionText, isSearchState)
        }
    }

    /**
     * Redraws with only the matching copies, using current rights and no status grouping.
     */
    private inner class ShowSearchResultsAction(
        private val processFiles: List<ProcessResultModel>
    ) : SearchAction() {
        override fun perform() {
            presentProcessChains(canCreateProcess(), processFiles, false)
        }
    }
}
