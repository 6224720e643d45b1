package app.presenter

import config.PresenterConfiguration

import contract.ProcessStatusHandler

import domain.DynamicFieldInteractor
import domain.FeaturesInteractor
import domain.InspectionInteractor
import domain.ProcessInteractor
import domain.ProcessOfflineInteractor
import domain.ResourceProvider
import domain.TextFormatter
import domain.UnsentFileInteractor

import java.util.ArrayList

import model.DynamicField
import model.FeatureType
import model.InspectionDynamicModel
import model.Instruction
import app.model.ProcessModel
import model.ProcessOption
import model.ProcessStep
import model.ProcessViewState
import app.model.ServiceModel
import model.StepItem
import app.model.StepResultModel

import offline.OfflineFactory

import repository.ProcessStepRepository
import repository.ServiceRepository

/**
 * Drives the step list of one inspection process. Its state comes from the setters. Set
 * processModel, processHash and retry before onStart, because onStart and onStop read them without
 * checks.
 */
class ProcessInspectionPresenter(
    private val processOfflineInteractor: ProcessOfflineInteractor,
    private val inspectionInteractor: InspectionInteractor,
    featuresInteractor: FeaturesInteractor,
    private val offlineFactory: OfflineFactory,
    private val presenterConfiguration: PresenterConfiguration,
    private val resourceProvider: ResourceProvider,
    private val processStepRepository: ProcessStepRepository,
    private val dynamicFieldInteractor: DynamicFieldInteractor,
    private val instructionFormPresenter: InstructionFormPresenter,
    private val serviceRepository: ServiceRepository,
    private val textFormatter: TextFormatter
) : StepActionsPresenter(), ProcessStatusHandler {

    private var featuresInteractor = featuresInteractor

    private lateinit var processInteractor: ProcessInteractor
    private var processHelper: UnsentFileInteractor? = null
    lateinit var processModel: ProcessModel
    lateinit var processHash: String
    private var processId = 0L
    private var brokerName: String = "itBroker"
    private var retry = false
    private var offline = false
    private var strong = false
    private var viewState: ProcessViewState? = null
    private var submitted = false
    private var editable = false

    private lateinit var inspectionDynamicModel: InspectionDynamicModel
    private var processStep: ProcessStep? = null
    private var stepItems: List<StepItem> = emptyList()
    private lateinit var stepResultModels: List<StepResultModel>

    private var selectedStepIds: Array<String>? = null
    private var busy = false

    /**
     * With offline and help shown, it refetches the inspection and picks the matching process
     * model before routing. Every other case routes straight away from processModel flags.
     */
    private fun loadProcess() = with(view) {
        if (offline) {
            if (processModel.isHideHelp) {
                router.openProcessTop(processId, retry, processModel.type, true, true, editable)
            } else {
                showItemsLoading()
                val subscription = inspectionInteractor.fetchInspection(processId, retry, processOfflineInteractor)
                    .flatMap { this@ProcessInspectionPresenter.loadSelectedProcess(it) }
                    .subscribeOn(presenterConfiguration.getSubscribeThread())
                    .observeOn(presenterConfiguration.getObserveThread())
                    .subscribe({ (this@ProcessInspectionPresenter.onProcessLoaded(it)) }) { (this@ProcessInspectionPresenter.onProcessLoadError(it)) }
                addSubscription(subscription)
            }
        } else if (!processModel.isHideHelp) {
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

    private fun loadSelectedProcess(selectionModel: InspectionDynamicModel): rx.Observable<ProcessModel?> =
        featuresInteractor.getFeatures(selectionModel).map {
            findSelectedProcess(selectionModel, it)
        }

    // Picks the process model whose active option matches the current process type
    private fun findSelectedProcess(selectionModel: InspectionDynamicModel, list: List<ProcessOption>): ProcessModel? {
        // Only options whose state is 1 are matched against the current process type.
        val allItems = inspectionInteractor.allItems(selectionModel, list)
        // The found option's index is used as a position in processModels.values. This relies on
        // that map's iteration order lining up with the option list.
        val option = inspectionInteractor.findOption(allItems.filter { it.state == 1 }, processModel.type)
        return option?.let { selectionModel.processModels.values.toList()[it.index] }
    }

    private fun onProcessLoaded(processModel: ProcessModel?) {
        view.hideItemsLoading()
        // No matching active option falls back to the inspection detail screen.
        if (processModel == null) {
            router.openInspectionDetail(processId, retry)
        } else if (processModel.isHideHelp) {
            router.openProcessTop(processId, retry, processModel.type, offline, false, false)
        } else {
            router.openProcessForm(processId, retry, processModel, offline, editable)
        }
    }

    /**
     * A load failure only clears the spinner. The user stays on the step list and can retry.
     */
    private fun onProcessLoadError(throwable: Throwable) = with(view) {
        throwable.printStackTrace()
        hideItemsLoading()
    }

    /**
     * The GPS screen is inserted only when the fetched feature names include gpsLowDemand.
     * Otherwise the tutorial steps open directly.
     */
    private fun handleGpsCheck(actionsList: Set<String>, tmpList: List<String>) {
        if (tmpList.contains(FeatureType.gpsLowDemand.toString())) {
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
                editable = editable
            )
        }
    }

    /**
     * Besides building the items, this stores inspectionDynamicModel, processStep and
     * stepResultModels. saveSteps and showStepCount read those later, so they are only valid after
     * the first load.
     */
    private fun buildStepModels(
        serviceModel: ServiceModel?,
        checklistContent: List<StepResultModel>,
        services: List<Instruction>,
        dynamicModel: InspectionDynamicModel
    ): List<StepItem> {

        inspectionDynamicModel = dynamicModel
        processStep = dynamicModel.processes.find { it.hash == processHash }

        // With a partial selection, results are rebuilt from the instructions whose hash is in
        // selectedStepIds. Otherwise the stored step results are used as given.
        val contentResultList =
            if (viewState?.isPartialSelection == true && selectedStepIds != null) {
                services.filter { selectedStepIds?.contains(it.hash) == true }
                    .map { instruction ->
                        StepResultModel(
                            instruction.hash,
                            instruction.title,
                            emptyList(),
                            processStep?.images?.filter { it.stepId == instruction.hash } ?: emptyList()
                        )
                    }
            } else {
                checklistContent
            }

        stepResultModels = contentResultList

        // Keeps only instructions that have a result. On a duplicate hash, associateBy keeps the
        // last instruction.
        val checklist =
            services.filter { (contentResultList.map { (it.stepId) }.contains(it.hash)) }

        val checklistMap = checklist.associateBy {
            it.hash
        }

        // Replaces each result's images in place with the images of processStep for that step.
        // With no processStep, the list becomes empty.
        for (i in contentResultList) {
            val processProducts = processStep?.images?.filter { it.stepId == i.stepId } ?: emptyList()
            i.images = processProducts
        }

        val listMap = contentResultList.mapIndexed { index: Int, model: StepResultModel ->
            val checklist = checklistMap[model.stepId]

            val uiSchema = checklist?.uiSchema

            // Only a "checklist" service with a non-empty uiSchema gets a form. Every other type
            // gets null.
            val formFuture = when (serviceModel?.type) {
                "checklist" -> {
                    if (uiSchema != null && uiSchema.isNotEmpty()) {
                        val processForm = uiSchema.filter { it.section == "process" }
                        val mainForm = uiSchema.filter { it.section == "main" }

                        val processItems = dynamicFieldInteractor.buildFields(
                            dynamicModel.processes.find { it.hash == processHash }?.fields ?: emptyList(),
                            processForm
                        )

                        val mainItems = dynamicFieldInteractor.buildFields(
                            dynamicModel.fields,
                            mainForm
                        )

                        // Process-section fields come before main-section fields in the form.
                        val formItems = ArrayList<DynamicField>()

                        formItems.addAll(processItems)
                        formItems.addAll(mainItems)

                        // The callback reads getProcessId() and isRetry() when invoked, not when
                        // the form is built.
                        instructionFormPresenter.createForm(formItems, processId, false, false, model.stepId)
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

            // Requires processStep to hold a product for every step id in the results. A missing
            // product or a null processStep throws NullPointerException here.
            val productModel =
                processStep?.products?.find { it.stepId == model.stepId }!!

            val products = processStep?.productImages?.filter { productModel.stepId == it.stepId } ?: emptyList()

            val actions = buildAvailableActions(false, checklist)

            val initSelectableStep = ::isStepCompletable.invoke(
                actions,
                productModel,
                checklist,
                products,
                false,
                false
            )

            // Every item starts in the completed state. Its index is its position in the result
            // list.
            StepItem(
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
                StepItem.State.completed
            )
        }
        return listMap.toList()
    }

    private fun onStepsLoaded(stepList: List<StepItem>) {
        stepItems = stepList
        showStepCount(filterIncomplete(stepList).map(StepItem::stepId).toSet())
        view.showItems(
            stepList,
            allowServices = processModel.servicesCount > 0,
            showSubmit = true,
            showRetry = false
        )
    }

    private fun refreshSteps(steps: List<StepItem>) {
        view.showItems(
            steps,
            allowServices = processModel.servicesCount > 0,
            showSubmit = true,
            showRetry = false
        )
    }

    /**
     * When handleInspectionStatus reports that the status was handled, it has already routed, so
     * nothing else runs.
     */
    fun saveSteps() {
        if (handleInspectionStatus(
                inspectionDynamicModel.status,
                router,
                { router.openInspectionDetail(getProcessId(), isRetry()) }
            ) { router.dialPhone(it) }
        ) {
            return
        }

        val selectableSteps = filterIncomplete(stepItems)
        val selectedSteps = selectableSteps.map { it.stepId }.toSet()

        // True only if every selectable step is addPhoto or resume, and also true when there are
        // no selectable steps.
        val hideSubmit = selectableSteps.all { it.state == StepItem.State.addPhoto ||
                it.state == StepItem.State.resume }

        // viewState is only updated when the current process step was found during loading.
        processStep?.let { model ->
            viewState?.hideSubmit = hideSubmit
            viewState?.processHash = model.hash
            viewState?.processName = model.name
        }

        // In "strong" mode the features decide whether the GPS screen comes first. A failed fetch
        // is only logged and does not navigate.
        if (processModel.mode == "strong") {
            featuresInteractor.getAllFeatures(processId, true)
                .subscribeOn(presenterConfiguration.getSubscribeThread())
                .observeOn(presenterConfiguration.getObserveThread())
                .subscribe({ handleGpsCheck(selectedSteps, it) }) {
                    it.printStackTrace()
                }
                .let { addSubscription(it) }
        } else {
            router.openProcessTutorialClearTop(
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
     * 5 shows getSelectedStepsText("2", "5") followed by formatStepCount(5).
     */
    fun showStepCount(steps: Set<String>) {
        with(view) {
            val totalSteps = stepResultModels.size
            val totalSelectableSteps = steps.size

            // With nothing selectable, a continue message replaces the count title.
            if (totalSelectableSteps == 0) {
                showItemsMessage(resourceProvider.getContinueText())
            } else {
                val postfix = textFormatter.formatStepCount(totalSteps)

                showItemsTitle(resourceProvider.getSelectedStepsText(totalSelectableSteps.toString(), totalSteps.toString()) + " " + postfix)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        with(view) {
            showTitle(resourceProvider.getStepsTitle())
            hideItems()
            refreshItems()
        }
        // Both interactors depend on the retry flag, so setRetry must be called before onStart.
        processInteractor = offlineFactory.selectProcessInteractor(retry)
        processHelper = offlineFactory.selectUnSentFileInteractor(retry)
    }

    override fun onStop() {
        super.onStop()
        // Resets the guard set in onProgressChanged, so the next image tap is accepted.
        if (busy) {
            busy = false
        }
        view.showItemsLoading()

        val serviceModelObs =
            serviceRepository.getServiceModelByInspectionId(this.processId)

        // zip emits once, after all four sources have each emitted. If any of them fails, only the
        // stack trace is printed and the spinner stays.
        val subscription = rx.Observable.zip(
            serviceModelObs,
            processInteractor.getStepResults(processHash),
            processStepRepository.getInstructions(processModel.type),
            inspectionInteractor.fetchInspection(processId, retry, processOfflineInteractor)
        ) { serviceModel: ServiceModel?, stepResults: List<StepResultModel>, instructions: List<Instruction>, dynamicModel: InspectionDynamicModel ->
            this.buildStepModels(serviceModel, stepResults, instructions, dynamicModel)
        }.subscribeOn(presenterConfiguration.getSubscribeThread())
            .observeOn(presenterConfiguration.getObserveThread())
            .subscribe({ onStepsLoaded(it) }) { it.printStackTrace() }

        addSubscription(subscription)
    }

    override fun onSkipClicked() {
        router.showConfirmDialog(
            resourceProvider.getAttentionTitle(),
            resourceProvider.getSkipStepsMessage(),
            resourceProvider.getContinueText(),
            { loadProcess() }, false, resourceProvider.getCancelText()
        )
    }

    override fun onNextClicked() {
        // With no incomplete steps there is nothing to save, so the process is loaded directly.
        if (filterIncomplete(stepItems).isEmpty()) {
            loadProcess()
        } else {
            saveSteps()
        }
    }

    override fun onProgressChanged(actionId: Int, imageIndex: Int) = with(view) {
        // Ignores taps while an image screen is opening, so a double tap opens only one screen.
        if (busy) {
            return@with
        }
        showItemsLoading()
        busy = true
        // actionId indexes stepResultModels, and imageIndex indexes that step's images.
        val checklist = stepResultModels[actionId]
        val image = checklist.images[imageIndex]
        // A non-empty panoramaUrl opens the panorama viewer. Otherwise the gallery opens at the
        // tapped image.
        if (image.panoramaUrl.isNotEmpty()) {
            router.openPanorama(image)
        } else {
            router.openGallery(imageIndex, checklist.images)
        }
    }

    override fun onRetry() {
        loadProcess()
    }

    override fun onActionSelected(items: List<StepItem>, position: Int, newState: StepItem.State) {
        val stepItem = items[position]

        // A reshoot cannot coexist with addPhoto or resume steps. After the user confirms, every
        // such step in stepItems is switched to reshootStep together with the tapped one.
        if (newState == StepItem.State.reshootStep) {
            val selectableSteps =
                items.filter { it.stepId != stepItem.stepId }
            if (selectableSteps.any {
                    it.state == StepItem.State.addPhoto ||
                            it.state == StepItem.State.resume
                }
            ) {
                router.showConfirmDialog(
                    resourceProvider.getAttentionTitle(),
                    resourceProvider.getReshootConfirmMessage(),
                    resourceProvider.getConfirmText(),
                    {
                        stepItem.state = newState
                        stepItems.filter {
                            it.state == StepItem.State.addPhoto ||
                                    it.state == StepItem.State.resume
                        }.forEach {
                            it.state = StepItem.State.reshootStep
                        }
                        refreshSteps(stepItems)
                        showStepCount(filterIncomplete(stepItems).map(StepItem::stepId).toSet())
                    },
                    needsConfirmation = false,
                    noListener = resourceProvider.getCancelText(),
                    onCancelListener = { refreshSteps(stepItems) }
                )
                return
            }
        }

        // Choosing addPhoto or resume while another step is marked for reshoot is refused. The
        // dialog only redraws the list, and no state changes.
        if (newState == StepItem.State.addPhoto || newState == StepItem.State.resume) {
            val selectableSteps =
                items.filter { it.stepId != stepItem.stepId }
            if (selectableSteps.any { it.state == StepItem.State.reshootStep }) {
                router.showConfirmDialog(
                    resourceProvider.getAttentionTitle(),
                    resourceProvider.getReshootConflictMessage(),
                    resourceProvider.getOkText(),
                    { refreshSteps(stepItems) },
                    false
                )
                return
            }
        }
        // The new state is written through items. The redraw below uses stepItems, so this only
        // shows up when both refer to the same items.
        items[position].state = newState
        refreshSteps(stepItems)
        showStepCount(filterIncomplete(stepItems).map(StepItem::stepId).toSet())
    }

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

    fun setProcessId(processId: Long) {
        this.processId = processId
    }

    fun setOffline(offline: Boolean) {
        this.offline = offline
    }

    fun setRetry(retry: Boolean) {
        this.retry = retry
    }

    fun setViewState(viewState: ProcessViewState?) {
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
