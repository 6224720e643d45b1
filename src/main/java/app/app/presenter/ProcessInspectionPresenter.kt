/*
 * Presents the step list of one inspection process and routes to the next screen when the user
 * continues. onStart picks the process interactor by retry, and onResume runs loadSteps, which
 * zips four sources into buildStepModels and hands the rows to onStepsLoaded. buildStepModels also
 * fills inspectionDynamicModel, processStep and stepResultModels, which saveSteps, showStepCount
 * and onProgressChanged read later, so those calls need one finished load. Action changes go
 * through onActionSelected, which keeps reshootStep from being mixed with addPhoto or resume.
 * onNextClick leaves through loadProcess or saveSteps.
 */
package app.presenter

import app.filter.SchedulerProvider

import app.scan.ui.FeedbackContract

import app.inspection2.InspectionSyncInteractor
import app.inspection2.InspectionFeatureInteractor
import app.inspection2.InspectionInteractor
import app.inspection2.InspectionRepository2
import interactor.ProcessOfflineInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.TimeTextFormatter
import app.inspection2.SendingPresenter

import java.util.ArrayList

import app.model.GroupModel
import app.model.ProcessAction
import app.model.InspectionDynamicModel
import app.model.InstructionModel
import app.model.ProcessModel
import app.model.InspectionStageModel
import app.model.ProcessResultModel
import app.model.ProcessData
import app.model.ServiceModel
import app.model.InstructionResultModel
import app.model.InstructionResultModel.ResultAction
import app.model.StepResultModel

import app.sync2.InteractorSelector

import app.inspection.ProcessRepository
import app.inspection.ServiceRepository
import app.names.*

/**
 * Drives the step list of one inspection process. Its state comes from the setters. Set
 * processModel, processHash and retry before onStart, because onStart and onResume read them
 * without checks.
 */
class ProcessInspectionPresenter(
    private val processOfflineInteractor: ProcessOfflineInteractor,
    private val inspectionInteractor: InspectionInteractor,
    featuresInteractor: InspectionFeatureInteractor,
    private val offlineFactory: InteractorSelector,
    private val presenterConfiguration: SchedulerProvider,
    private val resourceProvider: LocalizedStrings,
    private val processStepRepository: ProcessRepository,
    private val dynamicFieldInteractor: InspectionSyncInteractor,
    private val instructionFormPresenter: InspectionDetailPresenter,
    private val serviceRepository: ServiceRepository,
    private val textFormatter: TimeTextFormatter
) : StepActionsPresenter(), FeedbackContract {

    // Read by loadSelectedProcess and saveSteps; no shown code reassigns it.
    private var featuresInteractor = featuresInteractor

    // Set in onStart and first read by loadSteps in onResume, so reading it before onStart throws
    // UninitializedPropertyAccessException.
    private lateinit var processInteractor: InspectionRepository2
    private var processHelper: SendingPresenter? = null
    lateinit var processModel: ProcessModel
    lateinit var processHash: String
    private var processId = 0L
    private var brokerName: String = "itBroker"
    private var retry = false
    private var offline = false
    private var strong = false
    private var viewState: ProcessData? = null
    private var submitted = false
    private var editable = false

    // Assigned only inside buildStepModels, so calling saveSteps before the first load has
    // finished throws.
    private lateinit var inspectionDynamicModel: InspectionDynamicModel
    // The processFiles entry whose processHash equals processHash, or null when there is none.
    private var processStep: ProcessResultModel? = null
    // Rows last shown in the view; onActionSelected changes activeAction on these objects in
    // place.
    private var stepItems: List<InstructionResultModel> = emptyList()
    // Indexed by onProgressChanged and counted by showStepCount; it has the same order as the
    // rows, because row index comes from this list.
    private lateinit var stepResultModels: List<StepResultModel>

    // Only used when viewState.isLoaded is true; then it limits which instructions become steps.
    private var selectedStepIds: Array<String>? = null
    // Blocks a second viewer from opening while one is in progress; loadSteps clears it on resume.
    private var busy = false

    // Four routes: offline with hidden help opens the process top directly; offline with help
    // fetches the data and picks a matching process; online with help opens the inspection detail;
    // online with hidden help opens the flagged process top.
    private fun loadProcess() = with(view) {
        if (offline) {
            if (processModel.isHideHelp()) {
                router.openProcessTop(processId, retry, processModel.type, true, true, editable)
            } else {
                // Paired with showItemsLoading in both onProcessLoaded and onProcessLoadError, so
                // every finish of the fetch restores the view.
                hideItemsLoading()
                // Fetches the dynamic model and turns it into the process model matching the
                // current type, or null. The work runs on the subscribe thread and the result is
                // delivered on the observe thread.
                val subscription = inspectionInteractor.fetchInspection(processId, retry, processOfflineInteractor)
                    .flatMap { this@ProcessInspectionPresenter.loadSelectedProcess(it) }
                    .subscribeOn(presenterConfiguration.subscribeThread)
                    .observeOn(presenterConfiguration.observeThread)
                    .subscribe({ (this@ProcessInspectionPresenter.onProcessLoaded(it)) }) { (this@ProcessInspectionPresenter.onProcessLoadError(it)) }
                addSubscription(subscription)
            }
        } else if (!processModel.isHideHelp()) {
            router.openInspectionDetail(processId, retry)
        } else {
            router.openProcessTopFlag(
                processId,
                retry,
                processModel.type,
                offline,
                true,
                editable
            )
        }
    }

    // Emits null when no active option matches, which onProcessLoaded turns into the inspection
    // detail route.
    private fun loadSelectedProcess(selectionModel: InspectionDynamicModel): rx.Observable<ProcessModel?> =
        featuresInteractor.loadFeatures(selectionModel).map {
            findSelectedProcess(selectionModel, it)
        }

    // Picks the process model whose active option matches the current process type
    private fun findSelectedProcess(selectionModel: InspectionDynamicModel, list: List<String>): ProcessModel? {
        // Combines the dynamic model with the loaded feature strings into option items.
        val allItems = inspectionInteractor.allItems(selectionModel, list)
        // Only items with state 1 take part in the match.
        val option = inspectionInteractor.findOption(allItems.filter { it.state == 1 }, processModel.type)
        // option.index is a position in the iteration order of processModels.values, so an index
        // of 2 picks the third value; an index past the end throws.
        return option?.let { selectionModel.processModels.values.toList()[it.index] }
    }

    // The parameter shadows the processModel field, so these branches test the loaded model and
    // not the one set from outside.
    private fun onProcessLoaded(processModel: ProcessModel?) {
        view.showItemsLoading()
        if (processModel == null) {
            router.openInspectionDetail(processId, retry)
        } else if (processModel.isHideHelp()) {
            router.openProcessTop(processId, retry, processModel.type, offline, false, false)
        } else {
            router.openProcessTutorialClearTop(processId, retry, processModel, offline, editable)
        }
    }

    // Only prints the error and restores the view; no route is opened.
    private fun onProcessLoadError(throwable: Throwable) = with(view) {
        throwable.printStackTrace()
        showItemsLoading()
    }

    // tmpList holds the allowed features fetched in saveSteps. If the gpsLowDemand name is among
    // them, the GPS screen opens; otherwise the tutorial steps open. Both routes get the step
    // hashes as an array and as a list.
    private fun handleGpsCheck(actionsList: Set<String>, tmpList: List<String>) {
        if (tmpList.contains(ProcessAction.gpsLowDemand.toString())) {
            router.openProcessGps(
                processId,
                actionsList.toTypedArray(),
                retry,
                viewState,
                offline,
                processModel,
                submitted,
                actionsList.toList(),
                true,
                editable
            )
        } else {
            router.openProcessTutorialSteps(
                processId,
                actionsList.toTypedArray(),
                retry,
                viewState,
                offline,
                processModel,
                submitted,
                actionsList.toList(),
                completeNonEditableProcess = editable
            )
        }
    }

    // Runs as the zip combiner on the subscribe thread. Besides returning rows, it stores
    // inspectionDynamicModel, processStep and stepResultModels for later calls.
    private fun buildStepModels(
        serviceModel: ServiceModel?,
        checklistContent: List<StepResultModel>,
        services: List<InstructionModel>,
        dynamicModel: InspectionDynamicModel
    ): List<InstructionResultModel> {

        inspectionDynamicModel = dynamicModel
        processStep = dynamicModel.processFiles.find { it.processHash == processHash }

        val contentResultList =
            if (viewState?.isLoaded == true && selectedStepIds != null) {
                services.filter { selectedStepIds?.contains(it.instructionHash) == true }
                    .map { instruction ->
                        StepResultModel(
                            instruction.instructionHash,
                            instruction.title.orEmpty(),
                            emptyList(),
                            processStep?.files?.filter { it.stepHash == instruction.instructionHash } ?: emptyList()
                        )
                    }
            } else {
                checklistContent
            }

        stepResultModels = contentResultList

        // Instruction definitions that have a result, keyed by hash so each row finds its
        // definition; with duplicate hashes the last one wins.
        val checklist =
            services.filter { (contentResultList.map { (it.stepId) }.contains(it.instructionHash)) }

        val checklistMap = checklist.associateBy {
            it.instructionHash
        }

        // Replaces the images on every result with this process's files for that step. Those files
        // are the same objects that onProgressChanged later opens.
        for (i in contentResultList) {
            val processProducts = processStep?.files?.filter { it.stepHash == i.stepId } ?: emptyList()
            i.images = processProducts
        }

        val listMap = contentResultList.mapIndexed { index: Int, model: StepResultModel ->
            val checklist = checklistMap[model.stepId]

            val uiSchema = checklist?.linkedFormFields()

            // A form is built only in "checklist" execution mode with non-empty linked fields;
            // every other case gives the row a null form.
            val formFuture = when (serviceModel?.executionMode) {
                "checklist" -> {
                    if (uiSchema != null && uiSchema.isNotEmpty()) {
                        // Fields split by type: "process" fields merge with this process's
                        // formData, and "main" fields merge with the model-wide formDataList.
                        // Process groups come first in the form.
                        val processForm = uiSchema.filter { it.type == "process" }
                        val mainForm = uiSchema.filter { it.type == "main" }

                        val processItems = dynamicFieldInteractor.mergeFormFields(
                            dynamicModel.processFiles.find { it.processHash == processHash }?.formData ?: emptyList(),
                            processForm
                        )

                        val mainItems = dynamicFieldInteractor.mergeFormFields(
                            dynamicModel.formDataList,
                            mainForm
                        )

                        val formItems = ArrayList<GroupModel>()

                        formItems.addAll(processItems)
                        formItems.addAll(mainItems)

                        // The click handler opens the instruction form for the tapped instruction
                        // hash and reuses this row's uiSchema.
                        instructionFormPresenter.initDynamicUIWithClickHandler(formItems, processId, false, false, model.stepId)
                        { instructionHash: String ->
                            router.openInstructionForm(
                                getProcessId(),
                                isRetry(),
                                processHash,
                                instructionHash,
                                uiSchema,
                                false,
                                true
                            )
                        }
                    } else {
                        null
                    }
                }
                else -> {
                    null
                }
            }

            // Requires processStep to contain a step with this hash; otherwise !! throws and the
            // zip ends in its error handler.
            val productModel =
                processStep?.steps?.find { it.hash == model.stepId }!!

            // Reference files of processStep whose stepHash matches this step; empty when
            // processStep is null.
            val products = processStep?.getReferenceFiles()?.filter { productModel.hash == it.stepHash } ?: emptyList()

            val actions = buildAvailableActions(false, checklist)

            // Invoking the function reference is the same as a direct call; its result becomes the
            // row's initial selectable flag.
            val initSelectableStep = ::isStepCompletable.invoke(
                actions,
                productModel,
                checklist,
                products.toMutableList(),
                false,
                false
            )

            // The row index is the position in contentResultList, and every row starts with the
            // completed action.
            InstructionResultModel(
                index,
                model.stepId,
                model.title,
                "",
                false,
                false,
                model.images,
                formFuture,
                actions,
                initSelectableStep,
                ResultAction.completed
            )
        }
        return listMap.toList()
    }

    // Stores the rows for later action changes, updates the count, and shows the duration flag
    // only when durationMaxSecs is above zero.
    private fun onStepsLoaded(stepList: List<InstructionResultModel>) {
        stepItems = stepList
        showStepCount(filterIncomplete(stepList).map(InstructionResultModel::hash).toSet())
        view.displayItems(
            stepList,
            false,
            processModel.durationMaxSecs > 0,
            true,
            false
        )
    }

    // Redraws the rows with the same flags as onStepsLoaded but leaves the count untouched.
    private fun refreshSteps(steps: List<InstructionResultModel>) {
        view.displayItems(
            steps,
            false,
            processModel.durationMaxSecs > 0,
            true,
            false
        )
    }

    /**
     * When checkRequiredSteps reports that the status was handled, it has already routed, so
     * nothing else runs.
     */
    fun saveSteps() {
        // The two lambdas let checkRequiredSteps open the inspection detail or dial a number
        // passed to it.
        if (checkRequiredSteps(
                inspectionDynamicModel.stoppedPayingAlert,
                router,
                { router.openInspectionDetail(getProcessId(), isRetry()) }
            ) { router.dialPhone(it) }
        ) {
            return
        }

        val selectableSteps = filterIncomplete(stepItems)
        // Hashes go into a set, so a repeated hash is passed to the next screen only once.
        val selectedSteps = selectableSteps.map { it.hash }.toSet()

        // True when every selectable row is addPhoto or resume; an empty list also gives true.
        val hideSubmit = selectableSteps.all { it.activeAction == ResultAction.addPhoto ||
                it.activeAction == ResultAction.resume }

        // viewState is only changed when processStep exists, and each write is skipped while
        // viewState is null.
        processStep?.let { model ->
            viewState?.hideHelp = hideSubmit
            viewState?.hint = model.processHash
            viewState?.processUserName = model.name
        }

        // A "strong" GPS demand first fetches allowed features and decides the route in
        // handleGpsCheck; any other value goes straight to the fixing screen. A fetch error is
        // only printed, so no route opens.
        if (processModel.gpsDemand == "strong") {
            featuresInteractor.fetchAllowedFeatures(processId, true)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({ handleGpsCheck(selectedSteps, it) }) {
                    it.printStackTrace()
                }
                .let { addSubscription(it) }
        } else {
            router.openInspectionFixing(
                processId,
                selectedSteps.toTypedArray(),
                retry,
                viewState,
                offline,
                processModel,
                submitted,
                selectedSteps.toList(),
                null,
                editable
            )
        }
    }

    /**
     * totalSteps counts all loaded results, and steps holds the selectable ones. For example, 2 of
     * 5 shows process_result_repeat_button_text("2", "5") followed by formatOfSteps(5).
     */
    fun showStepCount(steps: Set<String>) {
        with(view) {
            // For example, 5 loaded results with no selectable step show continueText instead of a
            // title.
            val totalSteps = stepResultModels.size
            val totalSelectableSteps = steps.size

            if (totalSelectableSteps == 0) {
                showItemsMessage(resourceProvider.continueText)
            } else {
                val postfix = textFormatter.formatOfSteps(totalSteps)

                showItemsTitle(resourceProvider.process_result_repeat_button_text(totalSelectableSteps.toString(), totalSteps.toString()) + " " + postfix)
            }
        }
    }

    // The title and list reset happen before the interactors are chosen by retry; onResume's
    // loadSteps depends on that choice.
    override fun onStart() {
        super.onStart()
        with(view) {
            setTitle(resourceProvider.process_file_title)
            hideItems()
            refreshItems()
        }
        processInteractor = offlineFactory.selectProcessInteractor(retry)
        processHelper = offlineFactory.selectUnSentFileInteractor(retry)
    }

    override fun onResume() {
        super.onResume()
        loadSteps()
    }

    private fun loadSteps() {
        // Coming back from a viewer opened by onProgressChanged makes taps work again.
        if (busy) {
            busy = false
        }
        view.hideItemsLoading()

        val serviceModelObs =
            serviceRepository.getServiceModelByInspectionId(this.processId)

        // The zip waits for one item from each of the four sources before building rows. An error
        // from any source is only printed, so the list stays as it was.
        val subscription = rx.Observable.zip(
            serviceModelObs,
            processInteractor.getInspectionSteps(processHash),
            processStepRepository.getVisibleSteps(processModel.processType),
            inspectionInteractor.fetchInspection(processId, retry, processOfflineInteractor)
        ) { serviceModel: ServiceModel?, stepResults: List<StepResultModel>, instructions: List<InstructionModel>, dynamicModel: InspectionDynamicModel ->
            this.buildStepModels(serviceModel, stepResults, instructions, dynamicModel)
        }.subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe({ onStepsLoaded(it) }) { it.printStackTrace() }

        addSubscription(subscription)
    }

    // Only the confirm action runs loadProcess; the cancel option leaves the screen as it is.
    override fun onExitRequested() {
        router.showConfirmDialog(
            resourceProvider.warning,
            resourceProvider.skipStepsMessage,
            resourceProvider.continueText,
            { loadProcess() }, false, resourceProvider.cancel
        )
    }

    override fun onNextClick() {
        // With no rows left after filterIncomplete, the user leaves through loadProcess; otherwise
        // the steps are saved.
        if (filterIncomplete(stepItems).isEmpty()) {
            loadProcess()
        } else {
            saveSteps()
        }
    }

    override fun onProgressChanged(actionId: Int, imageIndex: Int) = with(view) {
        if (busy) {
            return@with
        }
        hideItemsLoading()
        busy = true
        // actionId indexes stepResultModels and imageIndex indexes that step's images; either out
        // of range throws. busy is already set at that point.
        val checklist = stepResultModels[actionId]
        val image = checklist.images[imageIndex]
        // A non-empty panorama opens the panorama viewer. Otherwise the gallery opens at the
        // tapped image.
        if (image.panorama.isNotEmpty()) {
            router.openPanorama(image)
        } else {
            router.openGallery(imageIndex, checklist.images)
        }
    }

    // Reruns the same routing as leaving the screen.
    override fun onRetry() {
        loadProcess()
    }

    // Choosing reshootStep while another row is addPhoto or resume asks for confirmation, and
    // confirming turns all those rows into reshootStep. Choosing addPhoto or resume while another
    // row is reshootStep shows a conflict notice and redraws the rows unchanged.
    override fun onActionSelected(items: List<InstructionResultModel>, position: Int, newState: ResultAction) {
        val stepItem = items[position]

        if (newState == ResultAction.reshootStep) {
            val selectableSteps =
                items.filter { it.hash != stepItem.hash }
            if (selectableSteps.any {
                    it.activeAction == ResultAction.addPhoto ||
                            it.activeAction == ResultAction.resume
                }
            ) {
                // Cancelling only redraws the rows, which puts the view back to the stored
                // actions.
                router.showConfirmDialog(
                    resourceProvider.warning,
                    resourceProvider.reshootConfirmMessage,
                    resourceProvider.confirm,
                    {
                        stepItem.activeAction = newState
                        stepItems.filter {
                            it.activeAction == ResultAction.addPhoto ||
                                    it.activeAction == ResultAction.resume
                        }.forEach {
                            it.activeAction = ResultAction.reshootStep
                        }
                        refreshSteps(stepItems)
                        showStepCount(filterIncomplete(stepItems).map(InstructionResultModel::hash).toSet())
                    },
                    cancellable = false,
                    neutralTitle = resourceProvider.cancel,
                    neutralAction = { refreshSteps(stepItems) }
                )
                return
            }
        }

        // Reached when no dialog was shown, including reshootStep with no conflicting rows.
        if (newState == ResultAction.addPhoto || newState == ResultAction.resume) {
            val selectableSteps =
                items.filter { it.hash != stepItem.hash }
            if (selectableSteps.any { it.activeAction == ResultAction.reshootStep }) {
                router.showConfirmDialog(
                    resourceProvider.warning,
                    resourceProvider.reshootConflictMessage,
                    resourceProvider.ok,
                    { refreshSteps(stepItems) },
                    false
                )
                return
            }
        }
        // The change is applied to the passed list, but stepItems is what gets redrawn and
        // counted.
        items[position].activeAction = newState
        refreshSteps(stepItems)
        showStepCount(filterIncomplete(stepItems).map(InstructionResultModel::hash).toSet())
    }

    // Lambdas call this when clicked, so they see the process id current at that moment.
    fun getProcessId(): Long {
        return processId
    }

    fun isRetry(): Boolean {
        return retry
    }

    fun setBrokerName(brokerName: String) {
        this.brokerName = brokerName
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    // loadSteps and the routes read this id, so it must be set before onResume.
    fun setProcessId(processId: Long) {
        this.processId = processId
    }

    fun setOffline(offline: Boolean) {
        this.offline = offline
    }

    fun setRetry(retry: Boolean) {
        this.retry = retry
    }

    // Passed to every route and written by saveSteps; its isLoaded flag controls whether
    // selectedStepIds are used.
    fun setViewState(viewState: ProcessData?) {
        this.viewState = viewState
    }

    fun setSubmitted(submitted: Boolean) {
        this.submitted = submitted
    }

    fun setSelectedStepIds(selectedStepIds: Array<String>?) {
        this.selectedStepIds = selectedStepIds
    }

    fun setStrong(strong: Boolean) {
        this.strong = strong
    }
}
