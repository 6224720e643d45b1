/*
 * Loads one inspection, either online or through the offline process repository, attaches its
 * process results, and drives a ShareView with status, photo previews, dynamic form fields and
 * submit and share flags. loadInspection is the central path; it runs from onResume via reload,
 * from bus events and intents whose id matches, and after an OK activity result or an inspection
 * completion. Each successful load stores the model in inspectionModel, which resolveSaveMode
 * reads to choose offline mode, online with an offline service, or plain online; onSaveClick and
 * onOfflineInspectionCreate branch on that mode. submitReady is computed during each load and
 * forwarded when process selection opens, so save actions use the state from the latest load. Rx
 * chains here subscribe and observe on the configured schedulers, apart from the archive request,
 * and each is registered through addSubscription.
 */
package app.presenter

import android.app.Activity
import android.content.Intent
import app.domain.error.OutdatedVersionException
import app.domain.error.ServerErrorException
import app.field.GroupFormBuilder
import app.filter.SchedulerProvider
import app.di.MessageBus
import app.event.InspectionUpdatedEvent
import app.inspection.InspectionRepository
import app.inspection.ServiceRepository
import app.inspection2.InspectionInteractor
import interactor.ProcessOfflineInteractor as InspectionProcessOfflineRepository
import app.inspection2.InspectionSyncInteractor
import app.inspection2.PermissionHelper
import app.model.FieldModel
import app.model.GroupModel
import app.model.InspectionDynamicModel
import app.model.InsureTypeModel
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.model.StatusModel
import app.navigation.InspectionActionNavigator
import app.network.PhotoLoader
import app.scan.ui.ShareView
import app.session.SessionManager
import app.sync2.InteractorSelector
import app.util.DateFormatter
import java.util.Date

class InspectionDynamicPresenter(
    private val inspectionInteractor: InspectionInteractor,
    private val presenterConfiguration: SchedulerProvider,
    private val dynamicFieldInteractor: InspectionSyncInteractor,
    private val appState: SessionManager,
    private val imageLoader: PhotoLoader,
    private val serviceRepository: ServiceRepository,
    private val permissionInteractor: PermissionHelper,
    private val inspectionRepository: InspectionRepository,
    private val rxBus: MessageBus,
    private val offlineFactory: InteractorSelector,
    private val processOfflineInteractor: InspectionProcessOfflineRepository
) : DynamicFieldPresenter<ShareView, InspectionActionNavigator>(dynamicFieldInteractor, presenterConfiguration, imageLoader, permissionInteractor) {

    /**
     * Null until the first successful load; until then the save logic falls back to service id 0
     * and opens process selection with a null process list.
     */
    private var inspectionModel: InspectionDynamicModel? = null

    /**
     * May be swapped for the inner id inside loadInspection; bus events and intents are compared
     * against the current value.
     */
    var inspectionId: Long = 0L

    var refreshing = false

    /**
     * Written only by updateSubmitState and passed to process type selection in save mode 1.
     */
    private var submitReady = false

    /**
     * Filled during loadInspection for each process result whose form data yields a preview, keyed
     * by processHash; a later load overwrites the entry for the same hash.
     */
    private var itemPreviews = mutableMapOf<String, GroupFormBuilder>()

    fun onInspectionUpdated(intent: Intent?) {
        if (intent != null) {
            // A missing extra reads as 0, which triggers a load only while inspectionId is still
            // 0.
            val id = intent.getLongExtra("inspection_id", 0)
            if (id == inspectionId) {
                loadInspection()
            }
        }
    }

    /**
     * True for draft, repeat or sending status; loadInspection may clear this flag again when the
     * inspection is not ready.
     */
    private fun checkSpecialInspection(inspectionModel: InspectionDynamicModel): Boolean {
        val currentStatus = inspectionModel.statusModel.alias
        return currentStatus == StatusModel.getDraftStatusValue() || currentStatus == StatusModel.getRepeatStatusValue() || currentStatus == StatusModel.getSendingStatusValue()
    }

    /**
     * Flattens the fields of every group into one synthetic group so a single builder renders them
     * all as a preview; the group takes the id of the last group, e.g. groups A with 2 fields and
     * B with 3 give one group B with 5 fields. An empty list returns null and no preview is
     * stored.
     */
    private fun buildPhotoSource(formData: List<GroupModel>): GroupFormBuilder? {
        if (formData.isEmpty()) return null

        var id = ""
        val fieldMap = mutableListOf<FieldModel>()
        for (group in formData) {
            id = group.id
            fieldMap.addAll(group.fields)
        }
        val group = GroupModel(id, "", 0, "", "", true, false, fieldMap)
        // The empty callback means interaction with the preview triggers nothing in this
        // presenter.
        return GroupFormBuilder.createSimple(listOf(group), true, imageLoader) { }
    }

    /**
     * Mode 2 opens the inspection with flag false and mode 0 with true; each else-if evaluates
     * resolveSaveMode again, which repeats the blocking service lookup.
     */
    fun onSaveClick() {
        if (resolveSaveMode() == 2) {
            router.openInspection(inspectionId, false)
        } else if (resolveSaveMode() == 1) {
            var id = inspectionId
            val reasonId = inspectionModel?.serviceModel?.id ?: 0L
            // Blocks the calling thread until the repository emits; an empty stream makes first()
            // throw.
            val state =
                inspectionRepository.resolveInnerInspectionIdWithDefault(id, reasonId).toBlocking().first()
            id = state.toLong()

            val processList = inspectionModel?.processes?.values?.toList()
            router.openProcessTypeSelection(id, true, processList, submitReady)

        } else if (resolveSaveMode() == 0) {
            router.openInspection(inspectionId, true)
        }
    }

    /**
     * The loading indicator is hidden by the success or error callback of the load.
     */
    private fun reload() {
        view.showLoading()
        loadInspection()
    }

    private fun loadInspection() {
        // While offline, a positive mapped id switches the presenter to that id and leaves offline
        // mode, so the fetch below runs with the new id and online mode.
        if (isOffline()) {
            val inner =
                inspectionRepository.getInspectionIdByInner(inspectionId).toBlocking().first()
            if (inner > 0) {
                inspectionId = inner
                setOffline(false)
            }
        }

        // Fetches the model, then the process results for the same id, and replaces processFiles
        // before the model is emitted.
        val disposable =
            inspectionInteractor.getInspection2(inspectionId, isOffline(), processOfflineInteractor)
                .flatMap { dtoModel: InspectionDynamicModel ->
                    inspectionInteractor.getInspectionProcessResult(inspectionId, dtoModel.processFiles)
                        .map { processFiles ->
                            dtoModel.processFiles = processFiles
                            // Each process that has a result becomes ready; result types with no
                            // matching process are skipped.
                            processFiles.forEach { pr ->
                                val process = dtoModel.processes[pr.processType]
                                process?.setReady(true)
                            }
                            dtoModel
                        }
                }
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({
                    // Stored before the view updates so later save, create and complete actions
                    // read this load.
                    inspectionModel = it

                    var special = checkSpecialInspection(it)
                    // Fields stay editable only for a special status whose model allows editing.
                    var isEdit = special && it.isAllowEdit

                    val allowShare = it.isAllowShare

                    var updateButton: Boolean

                    // For a not ready inspection, editing is turned off, special survives only
                    // when flagged, and the update button shows when not flagged; repeat status
                    // forces the button on and special off. Example: not ready, flagged, draft
                    // gives special true, updateButton false, isEdit false.
                    if (!it.isReady) {
                        val flagged = it.isFlagged
                        if (!flagged) {
                            special = false
                        }
                        updateButton = !flagged
                        if (it.statusModel.alias == StatusModel.getRepeatStatusValue()) {
                            updateButton = true
                            special = false
                        }
                        isEdit = false
                    } else {
                        updateButton = false
                    }

                    val status = it.statusModel
                    // Client agreement status uses the target layout; every other status uses the
                    // details layout with the same arguments.
                    if (status.alias != StatusModel.getClientAgreementStatusValue()) {
                        view.showShareDetails(
                            status.name,
                            DateFormatter.formatDate(status.date),
                            status.message,
                            updateButton
                        )
                    } else {
                        view.showShareTarget(
                            status.name,
                            DateFormatter.formatDate(status.date),
                            status.message,
                            updateButton
                        )
                    }

                    view.showShareMessage(it.insureObjectModel.name)

                    val insureType: InsureTypeModel = it.insureTypeModel

                    view.showShareProgress(insureType.name, insureType.price)

                    view.hideShareLoading()

                    // Results are shown in their process's ord order; a result whose process is
                    // missing has a null ord, which compareValues sorts before any number.
                    for (result in it.processFiles.sortedWith(Comparator { first, second ->
                        return@Comparator compareValues(
                            it.processes[first.processType]?.ord,
                            it.processes[second.processType]?.ord
                        )
                    })) {
                        val previewData: GroupFormBuilder? = buildPhotoSource(result.formData)
                        if (previewData != null) {
                            itemPreviews[result.processHash] = previewData
                        }
                        // The special flag is passed to every option, so retake and edit controls
                        // follow the status rules above.
                        view.showShareOptions(
                            result.id,
                            result.name,
                            result.files,
                            result.needRetake,
                            special,
                            previewData
                        )
                    }

                    val multidyProcesses = it.processes.filter { p -> p.value.isMulti }
                    // True when a multi process exists or a single process has no result yet.
                    // Example: special, two single processes both with results and no multi
                    // process gives false, so retryShare runs.
                    val any = multidyProcesses.isNotEmpty() || it.processes.filter { r ->
                        r.value.isMulti.not() && r.value.isReady().not()
                    }.isNotEmpty()
                    if (special && any) view.finishShare() else view.retryShare()

                    // Non-special inspections pass no processes, so updateSubmitState can never
                    // mark them ready and at most shows the not-ready flags.
                    if (special) {
                        updateSubmitState(it.statusModel, it.processes.values.toList(), it.processFiles)
                    } else {
                        updateSubmitState(it.statusModel, listOf(), it.processFiles)
                    }

                    // The last argument makes the fields read-only whenever isEdit is false.
                    val fields = initDynamicUIWithInspection(
                        it.formDataList, inspectionId, false, !isEdit
                    )

                    view.showDynamicFields(fields)

                    if (!it.isReady) {
                        view.openShareSheet()
                    } else {
                        // A client user always gets the sheet opened.
                        if (appState.isClientUser()) {
                            view.openShareSheet()
                        } else {
                            // For other users on a ready inspection, statuses outside this list
                            // open the sheet, deny and contract statuses close it, and draft or
                            // repeat close it only when the inspection date is old enough; an
                            // unparseable date falls back to now, giving an age near zero, so the
                            // sheet opens.
                            if (listOf(
                                    StatusModel.getDraftStatusValue(),
                                    StatusModel.getDenyExpertiseStatusValue(),
                                    StatusModel.getDenyUnderwritingStatusValue(),
                                    StatusModel.getRepeatStatusValue(),
                                    StatusModel.getContractStatusValue()
                                ).contains(
                                    it.statusModel.alias ?: ""
                                )
                            ) {
                                if (listOf(
                                        StatusModel.getDraftStatusValue(),
                                        StatusModel.getRepeatStatusValue()
                                    ).contains(
                                        it.statusModel.alias ?: ""
                                    )
                                ) {
                                    // прошло больше 48 часов
                                    if (Date().time - (DateFormatter.parse(it.date) ?: Date()).time > 172800000) {
                                        view.closeShare()
                                    } else {
                                        view.openShareSheet()
                                    }
                                } else {
                                    view.closeShare()
                                }
                            } else {
                                view.openShareSheet()
                            }
                        }
                    }

                    // Share loading appears only for a non-client user on a ready, shareable
                    // inspection; every other case goes to copyShareLink.
                    if (!appState.isClientUser() && it.isReady && allowShare) {
                        view.showShareLoading()
                    } else {
                        view.copyShareLink()
                    }

                    view.hideLoading()
                }, { throwable: Throwable ->
                    throwable.printStackTrace()
                    view.hideLoading()
                    // An outdated version shows its own title and description; any other error
                    // shows a generic message.
                    if (throwable is OutdatedVersionException) {
                        view.showError(throwable.getTitle(), throwable.getDescription())
                    } else {
                        view.showError("Внимание", "Ошибка загрузки данных")
                    }
                })

        addSubscription(disposable)
    }

    /**
     * Only draft and repeat can be submitted; other statuses set both flags false. For draft or
     * repeat, any result needing a retake sets both flags true. Otherwise the inspection is ready
     * when it has at least one single process and the count of retake-free results matching single
     * process types equals the count of single processes, giving flags true and false. Example:
     * singles X and Y with results X and Y gives ready; a result for X only gives flags true and
     * true.
     */
    private fun updateSubmitState(
        status: StatusModel,
        processes: List<ProcessModel>,
        files: List<ProcessResultModel>
    ) {

        if (listOf(StatusModel.getDraftStatusValue(), StatusModel.getRepeatStatusValue()).contains(status.alias)) {
            if (files.size == files.filter { f -> f.needRetake.not() }.size) {

                val singleProcess = processes.filter { f -> f.isMulti.not() }
                val process = files.filter { f ->
                    if (f.needRetake.not()) singleProcess.map { it.processType }
                        .contains(f.processType) else false
                }
                // An empty process list, as passed for non-special inspections, can never be ready
                // because at least one match is required.
                var ready = process.size == singleProcess.size && process.isNotEmpty()

                for (p in if (ready) singleProcess else emptyList()) {
                    val images =
                        files.filter { f -> p.processType == p.processType }
                            .let { if (ready) it else emptyList() }
                    for (i in images.filter { f -> f.needRetake }) {
                        ready = false
                    }
                }

                if (ready) {
                    if (files.size == files.filter { f -> f.needRetake.not() }.size) {
                        submitReady = true
                        view.setShareFlags(true, false)
                        return
                    }
                }

                submitReady = false
                view.setShareFlags(true, true)
            } else {
                submitReady = false
                view.setShareFlags(true, true)
            }
        } else {
            submitReady = false
            view.setShareFlags(false, false)
        }

    }

    // 0 — офлайн-режим, 1 — онлайн с офлайн-услугой, 2 — онлайн
    private fun resolveSaveMode(): Int {
        // Any exception from the lookup, including one for an unloaded model with service id 0,
        // leaves this false, so an online presenter resolves to mode 2.
        var isOfflineService = false
        try {
            val reasonId = inspectionModel?.serviceModel?.id ?: 0L
            isOfflineService =
                serviceRepository.getServiceModelById(reasonId).toBlocking().first().offline
        } catch (th: Exception) {
            th.printStackTrace()
        }
        // Offline mode wins over the service flag, giving 0 regardless of the service.
        return if (isOffline().not()) {
            if (isOfflineService) {
                1
            } else {
                2
            }
        } else {
            0
        }
    }

    /**
     * Sends the current id and the formatted current date; success opens the agreement screen with
     * the fetched mode.
     */
    fun onCompleteClick() {
        view.showLoading()

        val disposable = inspectionInteractor.fetchAgreementMode(
            inspectionId, DateFormatter.format(
                Date()
            )
        )
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe({
                view.hideLoading()
                router.openInspectionAgreement(inspectionId, it)
            }, {
                view.hideLoading()

                // Any failure, whatever its cause, shows the same dialog about needing an internet
                // connection.
                router.showConfirmDialog("Внимание", "Для выполнения данного действия необходим интернет", "Ок",
                null, false, null, null, null, null)

            })

        addSubscription(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result reloads; a cancelled result keeps the current state on screen.
        if (resultCode == Activity.RESULT_OK) {
            reload()
        }
    }

    fun onOfflineInspectionCreate() {

        var offlineId = 0L
        var isOfflineMode = false

        // Mode 0 uses the current id offline, mode 1 maps it to the inner id and stays offline,
        // and mode 2 uses the current id online; resolveSaveMode returns only these three values.
        val saveMode = resolveSaveMode()
        if (saveMode == 0) {
            offlineId = inspectionId
            isOfflineMode = true
        } else if (saveMode == 1) {
            var id = inspectionId
            val reasonId = inspectionModel?.serviceModel?.id ?: 0L
            val state =
                inspectionRepository.resolveInnerInspectionIdWithDefault(id, reasonId).toBlocking()
                    .first()
            id = state.toLong()

            offlineId = id
            isOfflineMode = true
        } else if (saveMode == 2) {
            offlineId = inspectionId
            isOfflineMode = false
        }

        view.showLoading()

        val it = offlineFactory.selectNewInspectionInteractor(isOfflineMode)
        val disposable = it.completeInspection(offlineId)
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe({
                // Success reloads, and the load callbacks hide the loading indicator.
                reloadInspection()
            }, { throwable: Throwable ->
                view.hideLoading()

                // A server error shows its own text, or a fallback when the text is null.
                if (throwable is ServerErrorException) {
                    view.showError("Внимание", throwable.getText() ?: "Ошибка")
                } else {
                    view.showError("Внимание", "Ошибка")
                }
            })
        addSubscription(disposable)
    }

    override fun onStart() {
        super.onStart()
        view.showShareError("Осмотр")
        // The filter reads inspectionId when each event arrives, so after a switch to an inner id,
        // events for the old id are ignored. Errors are only printed, and the subscription ends
        // with them.
        val subscription = rxBus.observe().ofType(InspectionUpdatedEvent::class.java)
            .filter { it.inspectionId == inspectionId }
            .observeOn(presenterConfiguration.observeThread).subscribe({ loadInspection() },
                { p1 -> p1.printStackTrace() })

        addSubscription(subscription)
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads and shows the loading indicator, in addition to loads triggered by
        // the bus.
        reload()
    }

    fun onDetailsClick() {
        router.goToMain()
    }

    fun onSendClick() {
        // Archiving starts only from the dialog callback.
        router.showArchiveDialog {
            view.showLoading()
            addSubscription(
                inspectionInteractor.archiveInspection(
                    inspectionId
                )
                    .subscribe({
                        // Success shows a message and finishes the screen with an OK result.
                        view.showMessage("Успех")
                        router.finishWithOk()
                    }, { throwable: Throwable ->
                        if (throwable is ServerErrorException) {
                            // A server error shows its text through showShareResult and leaves the
                            // loading indicator as it is; other errors show a message and hide it.
                            view.showShareResult("Ошибка", throwable.getText() ?: "Ошибка")
                        } else {
                            view.showMessage("Ошибка отправки данных")
                            view.hideLoading()
                        }
                    }))


        }
    }

    fun onEditClick() {
        router.shareInspection(inspectionId)
    }

    /**
     * Public entry to reload, also used after a successful offline completion.
     */
    fun reloadInspection() {
        reload()
    }

}
