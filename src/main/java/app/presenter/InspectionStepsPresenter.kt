/*
 * Loads the steps of one process within an inspection, builds a display model for each step, and
 * lets the user pick a per-step action before starting a capture flow. onStart calls
 * loadInspection. It zips four sources (matching instruction definitions, the dynamic inspection
 * model with its full service, allowed features, and a reset check) into a list stored in items.
 * showItems, updateCounter, onActionSelected and submit all read that shared list together with
 * the editable and resetRequested flags. processModel and processResultModel are lateinit and must
 * be set before onStart. inspectionDynamicModel is only assigned when the zip emits, so submit
 * depends on a finished load.
 */
package app.presenter

import app.field.GroupFormBuilder
import app.inspection.InspectionProcessRepository2
import app.inspection.InspectionRepository
import app.inspection.ProcessRepository
import app.inspection.ServiceRepository
import app.model.GroupModel
import app.model.InspectionDynamicModel
import app.model.InstructionResultModel
import app.model.InstructionResultModel.ResultAction
import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.model.StoppedPayingAlertModel
import app.navigation.BaseNavigator
import app.navigation.InspectionFlowNavigator2
import app.scan.ui.FeedbackContract
import app.scan.ui.ItemsView
import app.filter.SchedulerProvider
import app.inspection2.InspectionFeatureInteractor
import app.inspection2.InspectionInteractor
import app.inspection2.InspectionSyncInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.TimeTextFormatter
import rx.Observable
import interactor.ProcessOfflineInteractor
import app.names.*

class InspectionStepsPresenter(private val resourceProvider: LocalizedStrings,
                               private val inspectionRepository: InspectionRepository,
                               private val featuresIntercttor: InspectionFeatureInteractor,
                               private val presenterConfiguration: SchedulerProvider,
                               private val inspectionInteractor: InspectionInteractor,
                               private val processOfflineInteractor: ProcessOfflineInteractor,
                               private val processStepRepository: ProcessRepository,
                               private val dynamicFieldInteractor: InspectionSyncInteractor,
                               private val instructionFormPresenter: InspectionDetailPresenter,
                               private val serviceRepository: ServiceRepository,
                               private val textFormatter: TimeTextFormatter,
                               private val inspectionProcessRepository: InspectionProcessRepository2
                                   ) : StepActionsPresenter(), FeedbackContract  {

    // Count of items last handed to displayItems after filtering; updateCounter compares it with
    // items.size to choose between the repeat title and the reshoot-count title.
    private var itemCount : Int = 0
    // Assigned only inside the zip combiner of loadInspection; submit reads stoppedPayingAlert
    // from it, so submit before the first emission throws UninitializedPropertyAccessException.
    private lateinit var inspectionDynamicModel : InspectionDynamicModel
    // When true, showItems keeps the whole list instead of narrowing a mixed list to
    // filterIncomplete's result; changed through setResetRequested.
    private var resetRequested = false
    // Set by onProgressChanged so further progress taps are ignored while a gallery or panorama is
    // open; onStart clears it.
    private var navigating = false
    var inspectionId : Long = 0L
    // Copied into resumeState.elapsedTime by startInspection.
    var processId = 0L
    // startInspection writes into this only through safe calls, so a null state is passed to the
    // navigator unchanged.
    var resumeState : ProcessData? = null
    lateinit var processModel: ProcessModel
    lateinit var processResultModel: ProcessResultModel
    var columnCount : Int = 2
    /**
     * Явно заданный флаг оффлайн
     */
    var offline = false
    // When false, steps lose their retake text and required mark, onNextClick navigates away
    // instead of submitting, and hints replace the counter. The load combiner reads it, so set it
    // through setEditableFlag before onStart.
    private var editable = true
    // Passed as the last argument to openProcessTutorialSteps.
    var tutorialFlag = false
    private var processReset = true
    // Latest list built by loadInspection; until the first load it is empty, so updateCounter sees
    // zero items.
    private var items: List<InstructionResultModel> = emptyList()

    // The additional camera title is used only when at least one item is incomplete and editing is
    // allowed; otherwise the process file title is used.
    private fun showItems(items: List<InstructionResultModel>, resetRequested: Boolean) {
        if (filterIncomplete(items).size > 0 && editable) {
            view.setTitle(resourceProvider.camera_title_additional)
        } else {
            view.setTitle(resourceProvider.process_file_title)
        }

        var actual = items

        // Example: if only one of three items has isOptionalActionActive, the middle branch clears
        // the view and, unless a reset was requested, shows only filterIncomplete's result. When
        // no item or every item is active, the items view is hidden and the full list is still
        // passed on.
        if (items.none { it.isOptionalActionActive }) {
            view.hideItems()
        } else if (!items.all { it.isOptionalActionActive }) {
            view.clearItems()
            if (!resetRequested) {
                actual = filterIncomplete(actual)
            }
        } else {
            view.hideItems()
        }

        // Records the size of the list actually displayed, for example 1 in the case above or 3
        // after a reset request. The view must implement ItemsView or the cast throws
        // ClassCastException.
        this.itemCount = actual.size
        (view as ItemsView)
                .displayItems(actual, false, processModel.durationMaxSecs > 0, editable, false)
    }

    // Shows the loading state, then combines all data needed for the step list on the subscribe
    // thread and delivers the result on the observe thread.
    private fun loadInspection() {
        view.showItemsLoading()

        // Offline, the outer id stands in as the inner id; online it comes from the repository.
        val innerInspId = if (offline) {
            Observable.just(inspectionId)
        } else {
            //Получаем запрос с ID внутренней инспекции
            inspectionRepository.getInnerInspectionId(inspectionId)
        }

        // An inner id of 0 means no inner inspection, so the process counts as reset without a
        // query.
        val resetCheck = innerInspId.flatMap { innerInspectionId ->
            if (innerInspectionId != 0L) {
                inspectionProcessRepository.isProcessReset(
                        inspectionId = innerInspectionId!!,
                        processHash = processResultModel.processHash,
                        processIsOnline = processResultModel.isInitialized()
                )
            } else {
                Observable.just(true)
            }
        }
        // zip waits for one value from each of the four sources before running the combiner. If
        // any source fails, the error handler only prints the stack trace, and items and the view
        // keep their previous state.
        val subscription = Observable.zip(
                processStepRepository.getVisibleSteps(processResultModel.processType).map { instructions ->
                    val stepHashes = processResultModel.steps.map { it.hash }
                    // Keeps only definitions whose hash matches a step of this process, keyed by
                    // hash. Example: steps a and b with visible instructions a and c give a map
                    // holding a only, so step b gets a null instructionModel and no linked forms.
                    instructions.filter { instruction -> stepHashes.any { it == instruction.instructionHash } }
                            .associateBy { it.instructionHash }
                },
                inspectionInteractor.loadInspectionDynamicModel(
                        inspectionId,
                        offline,
                        processOfflineInteractor
                ).flatMap {
                    // The service on the dynamic model is replaced by the full model looked up by
                    // its id before the model is used below.
                    serviceRepository.getServiceModelById(it.serviceModel.id)
                            .map { model ->
                                it.serviceModel = model
                                it
                            }
                },
                featuresIntercttor.fetchAllowedFeatures(inspectionId, offline),
                resetCheck,
                { stepMap, inspectionDynamicModel, features, processIsReset ->
                    this.inspectionDynamicModel = inspectionDynamicModel
                    this.processReset = processIsReset
                    // Copies formData from the process file that matches on both id and
                    // initialization state, so process form groups below are merged from the
                    // dynamic model's data; with no match the existing formData stays.
                    inspectionDynamicModel.processFiles
                            .firstOrNull { it.id == processResultModel.id && it.isInitialized() == processResultModel.isInitialized() }
                            ?.let {
                                processResultModel.formData = it.formData
                            }

                    var retakeAll = false
                    // For a time-limited process (durationMaxSecs > 0), one required or needRetake
                    // step is enough to make every step required.
                    if (processModel.durationMaxSecs > 0) {
                        retakeAll = processResultModel.steps.any { it.required || it.needRetake }
                    }

                    val stepIds = processResultModel.steps.map { it.hash }
                    val suspendedStepIds = processResultModel.suspended?.keys ?: setOf()
                    // True when any step hash is among the suspended keys, with a null suspended
                    // map counting as empty. It is the same for every step and turns
                    // isRetakeWarning off for all of them.
                    val needResume = stepIds
                            .intersect(suspendedStepIds)
                            .isNotEmpty()

                    // Produces one display model per step, in processResultModel order, with the
                    // list position as index.
                    processResultModel.steps.mapIndexed { index, instructionResultModel ->
                        val instructionModel = stepMap[instructionResultModel.hash]

                        val linkedFields = instructionModel?.linkedFormFields()
                        //Добавляем формы для чек-листа
                        val linkedFormsPresenter: GroupFormBuilder? =
                                if (inspectionDynamicModel.serviceModel.executionMode == "checklist") {
                                     // Linked forms exist only in checklist execution mode and
                                     // only for instructions with linked fields; every other step
                                     // gets a null dynamicUi.
                                     if (linkedFields != null && linkedFields.isNotEmpty()) {
                                        //Формы для вопросов процесса
                                        val linkedFormFields = linkedFields.filter { it.type == "process" }
                                                // Fields of type process merge with this process
                                                // result's formData, and fields of type main merge
                                                // with the inspection form data. Process groups come
                                                // first in the combined list.
                                                val processGroups = dynamicFieldInteractor.mergeFormFields(
                                                        processResultModel.formData,
                                                        linkedFormFields
                                                )
                                        //Формы для вопросов инспекции
                                        val inspectionFormFields = linkedFields.filter { it.type == "main" }
                                        val inspectionGroups = dynamicFieldInteractor.mergeFormFields(
                                                inspectionDynamicModel.formDataList,
                                                inspectionFormFields
                                        )
                                        val groups = ArrayList<GroupModel>().apply {
                                            addAll(processGroups)
                                            addAll(inspectionGroups)
                                        }
                                        // Each group is narrowed to the allowed features, and the
                                        // UI is read-only when editing is off. The click handler
                                        // passes the full linkedFields list, not just one subset,
                                        // and requires the router to be an
                                        // InspectionFlowNavigator2.
                                        instructionFormPresenter.initDynamicUIWithClickHandler(
                                                groups
                                                        .map {
                                                            inspectionInteractor.filterGroupByFeatures(
                                                                    it,
                                                                    features
                                                            )
                                                        },
                                                inspectionId,
                                                false,
                                                !editable,
                                                instructionResultModel.hash,
                                                { instructionHash ->
                                                    (router as InspectionFlowNavigator2).openInstructionForm(
                                                            inspectionId,
                                                            offline,
                                                            processResultModel.processHash,
                                                            instructionHash,
                                                            linkedFields,
                                                            false,
                                                            true
                                                    )
                                                }
                                        )
                                    } else {
                                         null
                                     }
                                                        } else {
                                                            null
                                                        }

                        var description = instructionResultModel.retakeMessage
                        var required = instructionResultModel.required
                                || instructionResultModel.needRetake
                                || retakeAll
                        // In read-only mode the step is treated as optional, so the available and
                        // default actions below are computed without the required flag.
                        if (!editable) {
                            description = ""
                            required = false
                        }

                        // Captured files are shown on the step; reference files for the same step
                        // only feed the completability check.
                        val filesFromChecks = processResultModel.files
                                .filter { it.stepHash == instructionResultModel.hash }
                        val referenceFiles = processResultModel.getReferenceFiles()
                                .filter { it.stepHash == instructionResultModel.hash }
                        val availableActions = buildAvailableActions(required, instructionModel)

                        // The default action depends only on the required flag, the shared resume
                        // flag and the actions computed for this step.
                        val defaultAction = selectDefaultAction(
                                required = required,
                                needResume = needResume,
                                availableActions = availableActions)
                        InstructionResultModel(
                                index = index,
                                hash = instructionResultModel.hash,
                                text = instructionResultModel.text,
                                retakeMessage = description,
                                isRetakeWarning = !needResume,
                                isRequired = required,
                                files = filesFromChecks,
                                dynamicUi = linkedFormsPresenter,
                                availableActions = availableActions,
                                isOptionalActionActive = isStepCompletable(
                                        availableActions = availableActions,
                                        instruction = instructionResultModel,
                                        instructionModel = instructionModel,
                                        referenceFiles = referenceFiles,
                                        needRetake = processResultModel.needRetake,
                                        resume = needResume
                                ),
                                activeAction = defaultAction
                        )
                    }
                })
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({
                    // Stored before display because onActionSelected, setResetRequested,
                    // onNextClick and submit all work on this list.
                    items = it
                    // When editable, the counter gets the hashes of incomplete items; otherwise a
                    // back hint that depends on whether the process is multi-stage replaces it.
                    showItems(it, resetRequested)
                    if (editable) {
                        updateCounter(
                                filterIncomplete(it)
                                        .map { it.hash }
                                        .toSet()
                        )
                    } else {
                        if (this.processModel.isMulti) {
                            view.showItemsHint(resourceProvider.backToStage)
                        } else {
                            view.showItemsHint(resourceProvider.process_back_button_text)
                        }
                    }
                }, { it.printStackTrace() })
        // Registered so the presenter holds the subscription alongside its others.
        addSubscription(subscription)
                }

    // Re-renders the already loaded items with the new flag and recomputes the counter, without
    // reloading anything.
    fun setResetRequested(value: Boolean) {
        resetRequested = value
        showItems(items, value)

        updateCounter(
            filterIncomplete(items)
                .map { it.hash }
                .toSet()
        )
    }

    // Only resets the view's list state; it does not call loadInspection itself.
    override fun onRetry() {
        view.hideItems()
        view.refreshItems()
    }

    override fun onStart() {
        super.onStart()

        // Every start reloads, including a return from the gallery or panorama. In that case
        // navigating is cleared and the loading indicator just shown by loadInspection is hidden
        // at once, while the load continues.
        this.loadInspection()

        if (navigating) {
            navigating = false
            view.hideItemsLoading()
        }
    }

    /**
     * Кнопка возвращения назад в ленене
     */
    override fun onNextClick() {
        // With editing on and at least one incomplete item this submits; otherwise it leaves, to
        // the process list for a multi-stage process or to the inspection detail.
        val incompleteHash = filterIncomplete(items).map { it.hash }
        //Возобновляем процесс если запущен
        if (editable && incompleteHash.size != 0) {
            submit()
        } else {
            //Переключаемся на экран с выбором процессов в инспекции
            if (this.processModel.isMulti) {
                this.router.openProcessNewTask(inspectionId, offline, this.processModel.processType, false)
            } else {
                this.router.openInspectionDetail(this.inspectionId, this.offline)
            }
        }
    }

    fun onClose() {
        router.closeScreen()
    }

    override fun onExitRequested() {
        onClose()
    }

    // Selects FeedbackContract's implementation explicitly. A true result means the caller must
    // stop, which is how submit uses it.
    override fun checkRequiredSteps(
            stoppedPayingAlert: StoppedPayingAlertModel?,
            navigator: BaseNavigator,
            onClose: () -> Unit,
            onCallPhone: (String) -> Unit
    ): Boolean {
        return super<FeedbackContract>.checkRequiredSteps(stoppedPayingAlert, navigator, onClose, onCallPhone)
    }

    // steps indexes processResultModel.steps and files indexes that step's own files. Example:
    // files = 1 with two files on the step opens the second one. An out-of-range step index
    // throws.
    override fun onProgressChanged(steps: Int, files: Int) {
        if (navigating) {
            return
        }
        view.showItemsLoading()
        navigating = true
        val stepHash = processResultModel.steps[steps].hash
        val filesPerStep = processResultModel.files
                .filter { it.stepHash == stepHash }
        if (files < filesPerStep.size) {
            val file = filesPerStep[files]
            // A non-empty panorama value opens the panorama viewer; otherwise the gallery opens at
            // that index with all of the step's files.
            if (file.panorama.length > 0) {
                router.openPanorama(file)
            } else {
                (router as InspectionFlowNavigator2).openGallery(files, filesPerStep)
            }
        }
    }

    // Keeps reshoot from being mixed with addPhoto or resume. Conflicts are checked against the
    // passed list, but confirmed changes are applied to the stored items.
    override fun onActionSelected(items: List<InstructionResultModel>, position: Int, newState: ResultAction) {
        val current = items[position]
        // Example: choosing reshoot while another step is on resume asks for confirmation.
        // Confirming sets this step to reshoot and switches every addPhoto or resume step in items
        // to reshoot; cancelling only re-renders, so the view drops the rejected choice.
        if (newState == ResultAction.reshootStep) {
            val otherSteps = items.filter { it.hash != current.hash }
            val hasPhotoSteps = otherSteps.any {
                it.activeAction == ResultAction.addPhoto
                        || it.activeAction == ResultAction.resume
            }
            if (hasPhotoSteps) {
                router.showConfirmDialog(
                        title = resourceProvider.warning,
                        message = resourceProvider.paused_steps_cannot_be_resumed_in_this_mode,
                        positiveTitle = resourceProvider.camera_titte_new,
                        positiveAction = {
                            current.activeAction = newState
                            this@InspectionStepsPresenter.items
                                .filter { it.activeAction == ResultAction.addPhoto
                                        || it.activeAction == ResultAction.resume
                                }
                                .forEach {
                                    it.activeAction = ResultAction.reshootStep
                                }
                            showItems(this@InspectionStepsPresenter.items, resetRequested)
                            updateCounter(
                                filterIncomplete(this@InspectionStepsPresenter.items)
                                    .map { it.hash }
                                    .toSet()
                            )
                        },
                        cancellable = false,
                        neutralTitle = resourceProvider.cancel,
                        neutralAction = {
                            showItems(this@InspectionStepsPresenter.items, resetRequested)
                        })
                return
            }
        }

        // Choosing addPhoto or resume while another step is on reshoot is refused with a warning;
        // OK re-renders the unchanged items.
        if (newState == ResultAction.addPhoto
                || newState == ResultAction.resume) {
            val otherSteps = items.filter { it.hash != current.hash }
            val hasResetStep = otherSteps.any { it.activeAction == ResultAction.reshootStep }
            if (hasResetStep) {
                router.showConfirmDialog(
                        title = resourceProvider.warning,
                        message = resourceProvider.paused_steps_cannot_be_resumed,
                        positiveTitle = resourceProvider.ok,
                        positiveAction = {
                            showItems(this@InspectionStepsPresenter.items, resetRequested)
                        },
                        cancellable = false
                )
                return
            }
        }

        // No conflict, so the choice is applied directly and the list and counter are refreshed.
        current.activeAction = newState

        showItems(this.items, resetRequested)
        updateCounter(
                filterIncomplete(this.items)
                        .map { it.hash }
                        .toSet()
        )
    }

    // Uses the service model's id from the loaded detail; a null detail throws inside the stream
    // and reaches the error handler.
    private fun extractInnerId(inspection: InspectionDynamicModel?): Long? {
        return inspection!!.serviceModel.id
    }

    private fun loadStepsByInnerId(innerId: Long?): Observable<Long> {
        return inspectionRepository.resolveInnerInspectionIdWithDefault(inspectionId, innerId!!)
    }

    // needResume is true only when every selected step is on addPhoto or resume, so one reshoot
    // step makes it false.
    private fun buildResumeResult(selectedInstructionModels: List<InstructionResultModel>, innerInspectionId: Long?): Result {
        return Result(
                innerInspectionId = innerInspectionId!!,
                needResume = selectedInstructionModels
                        .all {
                            it.activeAction == ResultAction.addPhoto
                                    || it.activeAction == ResultAction.resume
                        }
        )
    }

    private data class Result(
            val innerInspectionId: Long,
            val needResume: Boolean
    )

    // Writes the resume flag, the process hash and processId into resumeState, then opens the
    // capture steps for the inner inspection.
    private fun startInspection(array: Array<String>, requiredSteps: Array<String>,
                                result: Result) {
        this.resumeState?.isLoaded = result.needResume
        this.resumeState?.hint = processResultModel.processHash
        this.resumeState?.elapsedTime = this.processId

        (this.router as InspectionFlowNavigator2).openProcessTutorialSteps(result.innerInspectionId, array, true,
                this.resumeState, false, this.processModel, true,
                requiredSteps.toList(), tutorialFlag)
    }

    // The first check can end submission at once, for example by leading to the inspection detail
    // or a phone dial through the given callbacks.
    fun submit() {
        if (this.checkRequiredSteps(inspectionDynamicModel.stoppedPayingAlert, this.router,
                        { this.router.openInspectionDetail(this.inspectionId, this.offline) },
                        { this.router.dialPhone(it) } )) {
            return
        }
        // The incomplete items form the selection; their hashes become both the step list and the
        // required list passed on.
        val selectedInstructionModels = filterIncomplete(this.items)
        val filteredIncomplete = selectedInstructionModels.map { it.hash }.toSet()
        //Если не нашли не завершенных шагов то выводим сообщение
        if (filteredIncomplete.isNotEmpty()) {
            // For a required process or one needing a retake, the same check runs again before
            // anything starts.
            if (this.processResultModel.isRequired || this.processResultModel.needRetake) {
                if ( this.checkRequiredSteps(inspectionDynamicModel.stoppedPayingAlert, this.router,
                                { this.router.openInspectionDetail(this.inspectionId, this.offline) },
                                { this.router.dialPhone(it) } )) {
                    return
                }
            }
            val steps = filteredIncomplete.toTypedArray()
            var requiredSteps = this.processResultModel.steps
                    .filter { it.required }
                    .map { it.hash }
                    .toTypedArray()
            // The navigator receives the incomplete hashes here, identical to steps.
            requiredSteps = filteredIncomplete.toTypedArray()
            // Offline uses inspectionId directly. Online loads the detail, takes the service
            // id, and resolves the inner id from it.
            val innerInspection: Observable<Long> = if (offline) {
                Observable.just(inspectionId)
            } else {
                //Получаем запрос с ID внутренней инспекции
                inspectionRepository.loadInspectionDetail(inspectionId)
                        .map(this::extractInnerId)
                        .flatMap(this::loadStepsByInnerId)
            }
            // Builds the Result on the subscribe thread and starts the flow on the observe thread;
            // errors are only printed.
            val subscription = innerInspection
                    .map {
                        buildResumeResult(selectedInstructionModels, it)
                    }
                    .subscribeOn(presenterConfiguration.subscribeThread)
                    .observeOn(presenterConfiguration.observeThread)
                    .subscribe({
                                this.startInspection(steps, requiredSteps, it)
                            }, {
                                it.printStackTrace()
                            })
            addSubscription(subscription)
        } else {
            // No incomplete items, so the user is asked to select steps instead.
            this.view.showMessage(resourceProvider.selectStepProcessFileSelectStepProcess)
        }
    }

    // Example: with 3 stored items all displayed and 2 selected, the repeat title shows 2 and 3
    // with the steps word for 3. With only 1 of 3 displayed, the reshoot title shows 2 with the
    // steps word for 2.
    fun updateCounter(steps: Set<String>) {
        val selectedCount = steps.size
        val toResetStepCount = this.itemCount
        val itemCount = this.items.size

        // Read-only mode or an empty selection shows the back hint instead of a count, matching
        // the hint used after loading.
        if (!editable || selectedCount == 0) {
            if (processModel.isMulti) {
                view.showItemsHint(resourceProvider.backToStage)
            } else {
                view.showItemsHint(resourceProvider.process_back_button_text)
            }
        } else
            //Переигровка
        if (toResetStepCount == itemCount) {
            val const = textFormatter.formatOfSteps(itemCount)
            this.view.showItemsTitle(resourceProvider.process_result_repeat_button_text(selectedCount.toString(),
                itemCount.toString()) + " " + const
            )
        } else {
            //Дозапись
            val number = textFormatter.formatSteps(selectedCount)
            this.view.showItemsTitle(this.resourceProvider.select_step_count_for_reshoot(selectedCount.toString())
                + " " + number
            )
        }
    }

    // Read by showItems, the load combiner and onNextClick, so a change shows on the next render
    // or load.
    fun setEditableFlag(editableFlag: Boolean) {
        this.editable = editableFlag
    }
}
