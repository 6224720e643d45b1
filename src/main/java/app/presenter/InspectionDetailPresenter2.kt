/*
 * Drives an inspection detail screen. It loads one inspection with its service, folder title,
 * unsent-data flag, feature strings, grouped nested inspections and parent, renders the result
 * through HomeView, and turns taps on stages, banners and buttons into navigation, dialogs or
 * status changes. Several methods share inspectionId and isUnsentInspection. While the flag is set
 * the id is an inner id, and getInspectionIdByInner resolves it to the other id. Most tap handlers
 * read inspectionDynamicModel, which exists only after applyInspectionToView has run once. onStart
 * subscribes to the buses, onResume loads and restarts the sender, and onDestroy drops the rate-us
 * and progress subscriptions.
 */
package app.presenter

import android.content.Intent
import android.net.Uri
import app.di.MessageBus
import app.domain.error.NoInspectionException
import app.domain.error.RequestException
import app.domain.error.ServerErrorException as StatusException
import app.event.InspectionUpdatedEvent
import app.event.Message
import app.filter.SchedulerProvider
import app.inspection.InspectionRepository
import app.inspection.ServiceRepository
import app.inspection2.AuthInteractor
import app.inspection2.ConnectivityChecker
import app.inspection2.GalleryFileStorage
import app.inspection2.InspectionFeatureInteractor
import app.inspection2.InspectionInteractor
import interactor.ProcessOfflineInteractor as InspectionProcessOfflineRepository
import app.inspection2.InspectionsPresenter
import app.inspection2.LocalizedStrings
import app.inspection2.LogInteractor
import app.inspection2.NotificationOfflineInteractor
import app.inspection2.PermissionHelper
import app.inspection2.RateUsPresenter
import app.inspection2.SenderManager
import app.inspection2.SendingPresenter
import app.inspection2.SystemInteractor
import app.inspection2.TimeTextFormatter
import app.model.ActionType
import app.model.BannerModel
import app.model.BaseModel
import app.model.ExtraButtonModel
import app.model.ProcessAction as FeatureType
import app.model.FieldValueModel
import app.model.GroupingMode
import app.model.InspectionDynamicModel
import app.model.InspectionModel
import app.model.InspectionStageModel
import app.model.CountModel
import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.model.RateUsModel
import app.model.SendingStatusModel
import app.model.StatusModel
import app.model.SuspendStatusModel
import app.model.TimedCounter
import app.navigation.AppNavigator
import app.scan.ui.FeedbackContract
import app.scan.ui.HomeView
import app.session.SessionManager
import app.sync2.InteractorSelector
import app.util.DateFormatter
import rx.Observable
import rx.Subscription
import java.util.Date
import java.util.concurrent.TimeUnit
import app.names.*

class InspectionDetailPresenter2 constructor(
    private val senderManager: SenderManager,
    private val appState: SessionManager,
    private val rxBus: MessageBus,
    private val serviceRepository: ServiceRepository,
    private val presenterConfiguration: SchedulerProvider,
    private val inspectionRepository: InspectionRepository,
    private val inspectionInteractor: InspectionInteractor,
    private val permissionInteractor: PermissionHelper,
    private val logInteractor: LogInteractor,
    private val offlineFactory: InteractorSelector,
    private val processOfflineInteractor: InspectionProcessOfflineRepository,
    private val unSentFileInteractor: SendingPresenter,
    private val resourceProvider: LocalizedStrings,
    private val filePathInteractor: GalleryFileStorage,
    private val rateUsInteractor: RateUsPresenter,
    private val featuresInteractor: InspectionFeatureInteractor,
    private val inspectionsProvider: InspectionsPresenter,
    private val connectivityInteractor: ConnectivityChecker,
    private val authorizationInteractor: AuthInteractor,
    private val notificationOfflineInteractor: NotificationOfflineInteractor,
    private val textFormatter: TimeTextFormatter,
    private val systemInteractor: SystemInteractor,
) : BasePresenter<HomeView, AppNavigator>(), FeedbackContract {

    // Acts only on TimedCounter events whose elapsedMillis equals inspectionId, and only for a
    // synced inspection. A count of 0 shows the loading status and a count of 1 starts an unforced
    // reload. Any other count is ignored. The type check is repeated here even though the onStart
    // filter already narrows the stream.
    private fun onInspectionEventStart(q1: BaseModel) {
        if (q1 is TimedCounter && inspectionId == q1.elapsedMillis && !isUnsentInspection) {
            val c = q1.count
            if (c == 0) {
                view.showHomeStatus(resourceProvider.inspectionsListFirstMinorLoading)
            } else if (c == 1) {
                loadInspections()
            }
        }
    }

    // Sets forceUpdate before the reload because loadInspections passes a result on only while
    // forceUpdate still equals the flag the load started with.
    private fun onSyncEvent() {
        forceUpdate = true
        loadInspections(true)
    }

    /**
     * This runs as a filter before observeOn, so it executes on the thread the bus emits on,
     * including the blocking lookup for an unsent inspection. A broadcast event passes only while
     * forceUpdate is set. When getInspectionIdByInner for the tracked id equals the event's id, the
     * presenter switches to that id and drops the unsent flag before returning true.
     */
    private fun onInspectionChanged(event: InspectionUpdatedEvent): Boolean {
        // Events addressed to every inspection pass only while a forced reload is pending.
        if (event.isForAll) {
            return forceUpdate
        }
        val a1 = event.inspectionId
        if (isUnsentInspection) {
            try {
                // Blocks the bus thread until the repository emits. Its first value decides
                // whether the unsent inspection has become the event's inspection.
                val l2 = inspectionRepository.getInspectionIdByInner(inspectionId).toBlocking().first()
                if (l2 != null && l2 == a1) {
                    isUnsentInspection = false
                    inspectionId = a1
                    return true
                }
            } catch (e: Exception) {
                // A failed lookup is printed and the event is rejected by the return false below.
                e.printStackTrace()
            }
        } else if (inspectionId == a1) {
            return true
        }
        return false
    }

    /**
     * Of the bus messages only InspectionUpdatedEvents are about an inspection; the others (a
     * finished sending) leave the screen as it is.
     */
    private fun onInspectionChanged(message: Message): Boolean = message is InspectionUpdatedEvent && onInspectionChanged(message)

    // A done status arriving while no status is stored restarts the scan view and is not kept. Any
    // other status is stored and shown. Active with additionText shows bounds with that text,
    // active without it shows the crop progress, idle shows the list, and done clears the banner.
    // onSendingStatusClosed resets processStatus to null, so the next done status takes the first
    // branch again.
    private fun onProcessStatus(j5: SendingStatusModel) {
        val f1 = j5.status
        // The SendingStatusModel companion holds the state constants compared below.
        val g1 = SendingStatusModel
        if (f1 == g1.stateDone && processStatus == null) {
            view.startScanFromHome()
            return
        }
        processStatus = j5
        val f2 = j5.status
        if (f2 == g1.stateActive) {
            if (j5.additionText != null) {
                view.showHomeBounds(j5.current, j5.total, j5.additionText, resourceProvider.sendingProcessAlert)
            } else {
                view.showHomeCrop(j5.current, j5.total, resourceProvider.sendingProcessMetaSending, resourceProvider.sendingProcessAlert)
            }
        } else if (f2 == g1.stateIdle) {
            view.showHomeList()
        } else if (f2 == g1.stateDone) {
            view.clearHomeBanner()
        }
    }

    // Holds an inner id while isUnsentInspection is true, and the other id otherwise.
    // buildInspectionStream, applyInspectionToView and startProcess reassign it.
    var inspectionId: Long = 0
    var isUnsentInspection: Boolean = false
    // A result from loadInspections is applied only while this equals the force flag the load was
    // started with.
    var forceUpdate: Boolean = false
    // Read only by onBackPressed, where it decides between clearing to the main screen and
    // closing.
    var offlineMode: Boolean = false

    // Assigned only in applyInspectionToView. Tap handlers that read it before the first load
    // completes throw UninitializedPropertyAccessException, and loadInspections checks
    // isInitialized before it skips a forced reload.
    lateinit var inspectionDynamicModel: InspectionDynamicModel

    // The last sending status shown. Null means none yet or that the user closed the status
    // banner.
    private var processStatus: SendingStatusModel? = null
    // The rate-us subscription. While it is non-null, applyInspectionToView will not subscribe
    // again. showStatusDialogs clears it once the user answers.
    private var subscription: Subscription? = null
    // A one-second timer that is replaced on every apply, so only the newest one fires.
    private var progressSubscription: Subscription? = null

    private var lastError: Throwable? = null

    var brokerName = "itbroker"

    private val logTag = "InspectionDetailPresenter"

    // Buttons that block on sending first check for unsent data. When there is unsent data they
    // warn, and otherwise they open the link chooser. Other buttons open the chooser at once.
    fun onGroupNavigate(extraButtonModel: ExtraButtonModel) {
        if (extraButtonModel.isBlockOnSendingData()) {
            this.zipInspectionDataSource()
                .subscribeOn(this.presenterConfiguration.backgroungThread)
                .observeOn(this.presenterConfiguration.observeThread)
                .subscribe({ this.onExtraButtonResult(extraButtonModel, it) }, { this.logExtraButtonError(it) })
        } else {
            val url = extraButtonModel.url
            val text = extraButtonModel.text
            router.openUrlChooser(url, text)
        }
    }

    // Copies the text "ID <model id>". It needs a loaded model.
    fun onSortTypeOpen() {
        systemInteractor.copyToClipboard("ID ${inspectionDynamicModel.id}")
        router.showSnackbar(resourceProvider.copiedToClipboard)
    }

    // Dispatches on stage type. 3 opens the agreement view, 0 opens a form group, 1 opens or
    // starts a process and 2 asks about review. Any other type does nothing. z1 is computed first
    // but only the type 1 branch uses it.
    fun onInspectionStageSelected(inspectionStageModel: InspectionStageModel) {
        val z1 = this.inspectionInteractor.isEditable(this.inspectionDynamicModel)
        if (inspectionStageModel.type == 3) {
            this.openInspectionView()
        } else if (inspectionStageModel.type == 0) {
            val list = this.features.toList()
            val dic = this.inspectionDynamicModel.formDataList
            // Gives null when no form in formDataList has the stage's processType as its id.
            val groupModel = dic.firstOrNull { it.id == inspectionStageModel.processType }
            val a1 = this.inspectionInteractor.applyFeatures(groupModel, list)
            val z3 = this.inspectionInteractor.canEdit(list, a1)
            val contains = list.contains(FeatureType.editForm.toString())
            val i1 = if (inspectionStageModel.state == 1) 1 else 0

            val i2 = a1.isEditable
            val history = this.inspectionDynamicModel.getFormApprovals()
            val processId = a1.id
            // True when any form approval is already recorded for this group's id.
            val z2 = history.filter { n -> n.groupId == processId }.isNotEmpty()
            val d6 = this.inspectionDynamicModel.stoppedPayingAlert
            // The edit screen opens only when the editForm feature is present, the group is
            // editable, the stage is in state 1, the group has no approval and there is no
            // stoppedPayingAlert. Otherwise the group opens with the canEdit result z3.
            if (contains && i2 && i1 != 0 && !z2 && d6 == null) {
                router.openGroupEdit(this.inspectionId, a1.id, this.isUnsentInspection)
            } else {
                router.openGroup(inspectionId, a1.id, this.isUnsentInspection, z3)
            }
        } else if (inspectionStageModel.type == 1) {
            this.maybeShowStageClick(inspectionStageModel, z1)
        } else if (inspectionStageModel.type == 2) {
            this.maybeShowStageWarning(inspectionStageModel)
        }
    }

    private fun maybeShowStageClick(inspectionStageModel: InspectionStageModel, z1: Boolean) {
        // The stage's processType must exist in processes, because !! throws otherwise.
        val l4 = this.inspectionDynamicModel.processes[inspectionStageModel.processType]!!
        val contains = this.features.contains(FeatureType.createProcess.toString())
        // The sender is paused before leaving for a process screen, and onResume restarts it through
        // ensureSenderReady.
        this.senderManager.pause()
        // A multi process always opens the process list. A single process in state 0 with
        // createProcess is started anew, and any other stage opens its existing result.
        if (l4.isMulti) {
            this.router.openProcess(this.inspectionId, this.isUnsentInspection, l4.processType, false)
        } else if (inspectionStageModel.state == 0 && contains) {
            this.startProcess(l4.processType, z1)
        } else {
            this.openProcess(this.inspectionDynamicModel, l4)
        }
        // The opened id is recorded only for synced inspections, and onResume resets it to 0.
        if (!this.isUnsentInspection) {
            this.appState.setOpenedInspectionId(this.inspectionId)
        }
    }

    // Because && binds tighter than ||, the dialog shows when the inspection is editable and the
    // stage is in state 0, or when the status is REVIEW and the stage is type 2. Confirming runs
    // showNoDeleteAlert, which ends in refreshInspection.
    private fun maybeShowStageWarning(a2: InspectionStageModel) {
        if (this.inspectionInteractor.isEditable(this.inspectionDynamicModel) && a2.state == 0
            || this.inspectionDynamicModel.statusModel.alias == StatusModel.REVIEW && a2.type == 2
        ) {
            this.router.showConfirmDialog(
                this.resourceProvider.warning,
                this.resourceProvider.transferInspectionToReviewAlert,
                this.resourceProvider.yes,
                { this.showNoDeleteAlert() },
                negativeTitle = this.resourceProvider.no
            )
        }
    }

    fun onArchiveRequested() {
        this.router.showConfirmDialog(this.resourceProvider.warning,
            this.resourceProvider.transferInspectionToArchive, this.resourceProvider.yes, {
                // Clears the status text before the archive request. A success closes the screen
                // and a failure shows a hint or message.
                this.view.showHomeStatus(null)
                val k_ = this.inspectionInteractor.archiveInspection(this.inspectionId)
                    .subscribe({ this.onFinishedArchive(it) }, { this.onErrorArchive(it) })
                this.addSubscription(k_)
            }, negativeTitle = this.resourceProvider.cancel)
    }

    private fun onFinishedArchive(a0: Any?) {
        this.view.showMessage(this.resourceProvider.operationWasSuccessful)
        // The screen closes after the success message, so nothing reloads here.
        this.router.close()
    }

    private fun onErrorArchive(it: Throwable) {
        it.printStackTrace()
        // A StatusException shows its own text. Anything else shows the generic message and
        // restores the content.
        if (it is StatusException) {
            this.view.showHomeHint(this.resourceProvider.error, it.getText())
        } else {
            this.view.showMessage(this.resourceProvider.unknown_error)
            this.view.showContent()
        }
    }

    fun onNestedInspectionClicked(i1: Int) {
        // Indexes the list for the current sortType, which is the same list applySortType passed
        // to showHomePages. An index outside that list throws.
        val list = this.nestedInspections[this.sortType]
        if (list != null) {
            val t = list[i1]
            if (t != null) {
                router.openInspectionDetailWithoutLinks(t.id, false)
            }
        }
    }

    fun onRelatedInspectionClicked() {
        val v1 = inspectionDynamicModel.multi
        // Without multi data the id is 0, and only a positive parent id opens a screen.
        var e: Long = if (v1 != null) v1.parentId else 0

        if (e > 0) {
            router.openInspectionDetailWithoutLinks(e, false)
        }
    }

    fun onRetryClicked() {
        // A missing inspection cannot be retried, so the screen closes. Other failures reload with
        // the current force flag.
        if (this.lastError != null && this.lastError is NoInspectionException) {
            router.close()
        } else {
            this.loadInspections(this.forceUpdate)
        }
    }

    fun onShareRequested() {
        var d_: Observable<Long>
        // An unsent inspection must resolve its other id first. Errors from either source are
        // ignored.
        if (this.isUnsentInspection) {
            d_ = this.inspectionRepository.getInspectionIdByInner(this.inspectionId)
        } else {
            d_ = Observable.just(this.inspectionId)
        }
        var k_ = d_.subscribeOn(this.presenterConfiguration.backgroungThread)
            .observeOn(this.presenterConfiguration.observeThread)
            .subscribe({ this.onInspectionIdLoaded(it) }, { })
        this.addSubscription(k_)
    }

    fun onInspectionTap() {
        val v1 = inspectionDynamicModel.multi
        if (v1 != null) {
            val i: Long
            // The root of a structure passes its own id, and any other member passes
            // rootIdOrDefault. A non-multi inspection does nothing.
            if (v1.relation == "root") {
                i = this.inspectionDynamicModel.id
            } else {
                i = v1.rootIdOrDefault
            }
            router.openMultiInspectionStructure(i, inspectionId, isUnsentInspection)
        }
    }

    override fun onStart() {
        super.onStart()
        // A logged-out session closes the screen before any subscription is made.
        if (!this.appState.isLoggedIn()) {
            router.close()
            return
        }
        this.appState.setBiometricSet(true)
        this.view.setTitle(this.resourceProvider.loading)

        // A process step saved in the session is suspended with the current time, and the saved
        // info is cleared only on success. Both scheduler calls use the background thread because
        // no view is touched.
        val h6 = this.appState.getUserInfo()
        if (h6 != null) {
            val k_ = this.processOfflineInteractor.suspend(
                h6.innerInspectionId,
                0,
                h6.innerProcessHash,
                h6.stepHash,
                SuspendStatusModel(h6.isManual),
                DateFormatter.format(Date())
            ).subscribeOn(this.presenterConfiguration.backgroungThread)
                .observeOn(this.presenterConfiguration.backgroungThread)
                .subscribe({ this.appState.saveUserInfo(null) }, { })
            this.addSubscription(k_)
        }

        // Only TimedCounter events from the list bus reach onInspectionEventStart.
        var k_ = this.inspectionsProvider.getInspectionsRxBus().getEvents().filter {
            this.isInspectionEvent(it)
        }.subscribeOn(this.presenterConfiguration.backgroungThread)
            .observeOn(this.presenterConfiguration.observeThread)
            .subscribe({ this.onInspectionEventStart(it) }, { it.printStackTrace() })

        this.addSubscription(k_)
        // There is no subscribeOn, so the filter and its blocking lookup run on the thread the bus
        // emits on.
        k_ = this.rxBus.observe().filter {
            this.onInspectionChanged(it)
        }.observeOn(this.presenterConfiguration.observeThread)
            .subscribe({ this.onSyncEvent() }, { this.logSyncError(it) })

        this.addSubscription(k_)
        // The id and flag are read when onStart runs, so later id switches do not change what this
        // stream watches. Errors go to onLoadError.
        k_ = this.unSentFileInteractor.observeInspectionSendingStatus(this.inspectionId, this.isUnsentInspection)
            .subscribeOn(this.presenterConfiguration.backgroungThread)
            .observeOn(this.presenterConfiguration.observeThread)
            .subscribe({ this.onProcessStatus(it) }, {
                it.printStackTrace()
                this.onLoadError(it)
            })

        this.addSubscription(k_)
    }

    private fun logSyncError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onResume() {
        super.onResume()
        // Resets the opened id that was set before a process or share screen opened. The reload
        // then uses whatever forceUpdate is pending.
        this.appState.setOpenedInspectionId(0L)
        this.loadInspections(this.forceUpdate)
        this.ensureSenderReady()
    }

    fun onFolderRequested(inspectionFolder: String) {
        // A failed permission request shows noPermissions.
        val k_ = this.permissionInteractor.requestStoragePermissions().subscribe(
            { this.onFolderResolved(inspectionFolder, it) },
            { this.onFolderError(it) })
        this.addSubscription(k_)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only these two subscriptions are held in fields. Both may still be null here.
        subscription?.unsubscribe()
        progressSubscription?.unsubscribe()
    }

    fun onIntentReceived(intent: Intent?) {
        // Missing extras default to false and 0, and a null intent is handled the same way.
        val forceUpdate = intent?.getBooleanExtra("request_force_update", false) ?: false
        val id = intent?.getLongExtra("inspection_id", 0) ?: 0L
        if (this.isIntentAccepted(intent)) {
            // forceUpdate is stored before the load so that the load's result matches the filter
            // in loadInspections.
            this.forceUpdate = forceUpdate
            loadInspections(forceUpdate, id)
        }
    }

    // Accepts an intent whose id is non-zero and refers to this inspection or to one of its nested
    // inspections. For an unsent inspection only the resolved id counts, and the lookup blocks the
    // calling thread.
    private fun isIntentAccepted(intent: Intent?): Boolean {
        val longExtra = if (intent != null) intent.getLongExtra("inspection_id", 0) else 0L
        if (longExtra == 0L) {
            return false
        }
        if (this.isUnsentInspection) {
            try {
                val l2 = this.inspectionRepository.getInspectionIdByInner(this.inspectionId).toBlocking().first()
                if (l2 != null && l2 == longExtra) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (this.inspectionId == longExtra || this.containsInspection(longExtra)) {
            return true
        }
        return false
    }

    private fun containsInspection(l2: Long): Boolean {
        // The ungrouped list serves as the flat set of nested ids. A missing entry counts as
        // empty.
        var iterable = this.nestedInspections[GroupingMode.withoutGrouping]
        if (iterable == null) {
            iterable = emptyList()
        }
        val arrayList = iterable.map { it.id }

        // Matches the synced current id or any nested id.
        return this.inspectionId == l2 && !this.isUnsentInspection || arrayList.contains(l2)
    }

    /**
     * Shows the incomplete dialog when any stage is in state 1 or 6, or when any single (non-multi)
     * process stage is not in state 3. Otherwise the confirmation appears only when every type 0
     * stage has state 3 and every multi process stage is in state 0, 5, 2 or 3. A type 0 stage in
     * another state (a required field left empty) shows the incomplete dialog too; otherwise the
     * tap does nothing.
     */
    fun onCompleteInspectionClicked() {
        val list = this.inspectionStages.filter { it.type == 1 }
        val list2 = list.filter { it2 ->
            val a2 = this.inspectionDynamicModel.processes[it2.processType]
            !(a2 != null && a2.isMulti)
        }.any { it.state != 3 }
        // Example: a single process stage in state 2 makes list2 true, so the incomplete dialog
        // shows before form stages are checked.
        if (!(this.inspectionStages.any { it.state == 1 || it.state == 6 } || list2)) {
            val list3 = this.inspectionStages.filter { it.type == 0 }
            if (list3.all { it.state == 3 }) {
                val list4 = this.inspectionStages.filter { it.type == 1 }
                // Only multi process stages take part here. Single ones were already required to
                // be in state 3.
                val maybeAll = list4.filter { stage ->
                    val a = this.inspectionDynamicModel.processes[stage.processType]
                    a != null && a.isMulti
                }.all { it.state == 0 || it.state == 5 || it.state == 2 || it.state == 3 }
                if (maybeAll) {
                    router.showConfirmDialog(resourceProvider.transferInspectionToReview,
                        resourceProvider.transferInspectionToReviewAlert,
                        resourceProvider.notReadyAlertTransferButton,
                        { reloadInspection() },
                        negativeTitle = resourceProvider.notReadyAlertTransferBackButton)
                }
            } else {
                router.showConfirmDialog(resourceProvider.notReadyAlertTitle, resourceProvider.notReadyAlertMessage, resourceProvider.notReadyAlertButton)
            }
        } else {
            router.showConfirmDialog(resourceProvider.notReadyAlertTitle, resourceProvider.notReadyAlertMessage, resourceProvider.notReadyAlertButton)
        }
    }

    fun onBackPressed() {
        // In offline mode the screen returns to a cleared main screen instead of closing.
        if (offlineMode) {
            router.openMainScreenCleared()
        } else {
            router.close()
        }
    }

    fun onTopBannerTapped(bannerModel: BannerModel) {
        // Action types other than these four do nothing.
        when (bannerModel.getActionType()) {
            ActionType.expertise -> openInspectionByStage()
            ActionType.clientAgreement -> openInspectionView()
            ActionType.url -> router.openUrl(bannerModel.url)
            ActionType.share -> onShareRequested()
            else -> {}
        }
    }

    fun onDisputeClicked() {
        // Without a dispute nothing happens. Confirming opens the dispute link.
        inspectionDynamicModel.dispute?.let {
            router.showConfirmDialog(
                it.title,
                it.message,
                resourceProvider.yes,
                { router.openUrl(it.link) },
                negativeTitle = resourceProvider.cancel
            )
        }
    }

    fun onSendingStatusClosed() {
        // Clearing the stored status lets the next done status restart the scan view.
        processStatus = null
        view.startScanFromHome()
    }

    fun onCopyLinkClicked() {
        // The base URL is joined directly to "inspection/" and the model id, with no separator
        // added.
        val logsUrl = "${appState.getBaseUrl()}inspection/${inspectionDynamicModel.id}"
        systemInteractor.copyToClipboard(logsUrl)
        router.showSnackbar(resourceProvider.copiedToClipboard)
    }

    fun onGroupingClicked() {
        // The chosen mode is applied through applySortType, which also stores it.
        router.showGroupingDialog { this.applySortType(it) }
    }

    fun onFileOpen(file: Uri) {
        router.shareFile(resourceProvider.chosenFileTitle, file)
    }

    fun onFileOfferClicked() {
        router.openFiles(inspectionId, isUnsentInspection)
    }

    fun onNotPossibleClicked() {
        router.openInspectionNotPossible(inspectionId, isUnsentInspection)
    }

    // Used as the list-bus filter in onStart.
    private fun isInspectionEvent(q1: BaseModel): Boolean = q1 is TimedCounter

    // Rebuilt on every apply by clearing this same list and refilling it, and then passed to
    // showHomeThumbs.
    private var inspectionStages: MutableList<InspectionStageModel> = ArrayList()

    // Feature names. They are compared against FeatureType values turned into strings.
    private var features: List<String> = emptyList()

    private var sortType: GroupingMode = GroupingMode.byReletions

    // Nested inspections keyed by grouping mode. They are filled by loadSortedNested and stay
    // empty for inspections without nested items.
    private var nestedInspections: Map<GroupingMode, List<InspectionModel>> = emptyMap()

    // Checks connectivity before the id. When offline, the no-connection dialog shows even when
    // the id is 0. A positive id with a connection pauses the sender and opens sharing, and a
    // synced inspection records the id so that onResume can reset it.
    private fun onInspectionIdLoaded(l2: Long) {
        val d1 = this.connectivityInteractor.isConnected()
        if (l2 > 0L && d1) {
            this.senderManager.pause()
            this.router.shareInspection(l2)
            if (!this.isUnsentInspection) {
                this.appState.setOpenedInspectionId(l2)
            }
        } else if (!d1) {
            this.router.showConfirmDialog(
                this.resourceProvider.shareNoConnectionAlertTitle,
                this.resourceProvider.shareNoConnectionAlertMessage,
                this.resourceProvider.ok
            )
        } else {
            this.router.showConfirmDialog(
                this.resourceProvider.warning,
                this.resourceProvider.canNotShowWithoutInspectionId,
                this.resourceProvider.ok
            )
        }
    }

    private fun onFolderResolved(inspectionFolder: String, b1: Boolean) {
        // A null folder path shows the media folder error. The granted flag b1 is not read.
        val s1 = this.filePathInteractor.findInspectionFolder(inspectionFolder)
        if (s1 != null) {
            this.router.openFileBrowser(s1)
        } else {
            this.view.showHomePreview(this.resourceProvider.error, this.resourceProvider.mediaFolderError)
        }
    }

    // z1 asks for a forced reload. l2 is a fallback id from an intent, which buildInspectionStream
    // adopts when an unsent inspection has no resolved id.
    private fun loadInspections(
        z1: Boolean = false,
        l2: Long = 0L,
    ) {
        // A forced reload waits for the list refresh unless that refresh is off and the model is already shown
        if (!inspectionsProvider.isOfflineSyncPending() && z1 && this::inspectionDynamicModel.isInitialized) {
            forceUpdate = false
            return
        }
        var s1: String? = null
        // A forced load shows the loading text, and an unforced one shows the status with null.
        if (z1) {
            s1 = this.resourceProvider.inspectionsListFirstMinorLoading
        }
        this.view.showHomeStatus(s1)
        // Set to false only for a forced load with no pending offline sync, a path reached only
        // before the first model is shown. In that case applyInspectionToView leaves forceUpdate
        // set.
        var needResetFromPush = true
        val d_: Observable<out Any>
        if (z1 && this.inspectionsProvider.isOfflineSyncPending()) {
            // Follows the list refresh until a CountModel with count 3 arrives. Each event is
            // forwarded to onRefreshEvent on the UI thread, and last() passes on only the final
            // event, which buildInspectionStream ignores.
            d_ = this.inspectionsProvider.observeInspections(true).takeUntil { it is CountModel && it.count == 3 }
                .observeOn(this.presenterConfiguration.observeThread)
                .doOnNext { this.onRefreshEvent(it) }
                .observeOn(this.presenterConfiguration.backgroungThread)
                .last()
        } else {
            if (!this.inspectionsProvider.isOfflineSyncPending() && z1) {
                needResetFromPush = false
            }
            d_ = Observable.just(true)
        }
        // A result is dropped when forceUpdate no longer equals z1, for example when a forced load
        // is finished or abandoned while this one runs. Surviving results first mark notifications
        // read and are then applied on the UI thread.
        val k_ = d_.flatMap { this.buildInspectionStream(l2, it) }
            .filter { this.forceUpdate == z1 }
            .flatMap { this.checkUnsentState(it) }
            .subscribeOn(this.presenterConfiguration.backgroungThread)
            .observeOn(this.presenterConfiguration.observeThread)
            .subscribe({ this.applyInspectionToView(needResetFromPush, it) }, {
                it.printStackTrace()
                this.view.showContent()
                this.onLoadError(it)
            })

        this.addSubscription(k_)
        // This is announced after subscribing: the list bus gets CountModel(2) and is then
        // deactivated.
        if (z1) {
            this.inspectionsProvider.getInspectionsRxBus().emit(CountModel(2))
            this.inspectionsProvider.getInspectionsRxBus().setPassThrough(false)
        }
    }

    private fun onRefreshEvent(q1: BaseModel) {
        // Only CountModel 2, which loadInspections emits for forced loads, shows the loading text.
        if (q1 is CountModel && q1.count == 2) {
            this.view.showHomeStatus(this.resourceProvider.inspectionsListFirstMinorLoading)
        }
    }

    private fun onLoadError(throwable: Throwable) {
        throwable.printStackTrace()
        if (throwable is NoInspectionException) {
            this.lastError = throwable
            this.view.showHomeHint(this.resourceProvider.error, this.resourceProvider.error_loading_data)
            this.logInteractor.log(this.logTag, "loadInspections NoInspectionException + ${throwable.localizedMessage}")

        } else if (throwable is StatusException) {
            if (throwable.getText() != null) {
                this.view.showHomeHint(
                    this.resourceProvider.network_error_2,
                    throwable.getText()!!
                )
                this.logInteractor.log(this.logTag, "loadInspections StatusException + ${throwable.localizedMessage}")

            } else {
                this.view.showHomeHint(
                    this.resourceProvider.warning,
                    this.resourceProvider.errorLoadingData
                )
            }

        } else if (throwable is RequestException) {
            this.view.showHomeHint(
                this.resourceProvider.error,
                throwable.getErrorText() ?: this.resourceProvider.errorLoadingData
            )

            val s1 = this.resourceProvider.error
            val s5 = throwable.getErrorText() ?: this.resourceProvider.errorLoadingData
            this.router.showConfirmDialog(
                s1,
                s5,
                this.resourceProvider.ok,
                { this.logout() }, false
            )

        } else if (throwable is Exception) {
            this.logInteractor.log(this.logTag, "loadInspections Exception + ${throwable.localizedMessage}")
            this.view.showHomeHint(
                this.resourceProvider.warning,
                this.resourceProvider.error_loading_data
            )
        }
    }

    /**
     * The screen closes right away, and the logout runs through SessionManager.logout without being
     * awaited.
     */
    private fun logout() {
        val d_ = this.authorizationInteractor.logout()
            .subscribeOn(this.presenterConfiguration.backgroungThread)
            .observeOn(this.presenterConfiguration.backgroungThread)
        // The logout stream is handed to SessionManager, and the returned subscription is tracked
        // like the others.
        this.addSubscription(this.appState.logout(d_))
        this.router.close()
    }

    private fun applyInspectionToView(
        needResetFromPush: Boolean,
        e1: ZipResult,
    ) {
        // Only now is a pending forced reload considered done, unless loadInspections said
        // otherwise.
        if (needResetFromPush) {
            this.forceUpdate = false
        }
        this.view.showContent()
        // These three fields are stored before the view calls below, because applySortType reads
        // them.
        this.inspectionDynamicModel = e1.inspectionDynamicModel
        this.features = e1.features
        this.nestedInspections = e1.sortedNestedInspections
        val l1 = e1.inspectionDynamicModel
        val v1 = l1.multi

        val parent = e1.parentInspectionModel
        // The parent row shows only when loadSortedNested found a parent.
        if (parent != null) {
            this.view.showHomePair(parent.insureTypeModel.getIconUrl(), parent.insureObjectModel.name)
        } else {
            this.view.hideHomePair()
        }

        // The nested grid shows only when there are children and a positive total. Otherwise the
        // nested section is closed.
        if (v1 == null || v1.children.isEmpty() || v1.totalCount <= 0) {
            this.view.closeHome()
        } else {
            this.view.hideHomeGrid()
            this.applySortType(this.sortType)
        }

        if (v1 == null || v1.totalCount <= 0) {
            this.view.showHomeEmptyState()
        } else {
            this.view.showHomeEmpty()
        }

        if (l1.dispute == null || l1.dispute.link.isEmpty()) {
            this.view.refreshHome()
        } else {
            this.view.navigateHome()
        }

        // When the loaded model carries another id, the presenter adopts it and inverts the unsent
        // flag. The ID text below depends on that flag.
        if (this.inspectionId != l1.id) {
            this.inspectionId = l1.id
            this.isUnsentInspection = !this.isUnsentInspection
        }

        this.view.showHomeWelcome()
        this.view.setTitle(l1.insureObjectModel.name)
        // The current status entry. When there is none, its short text and time below become empty
        // strings.
        val y5 = l1.getSortedStatusList().firstOrNull { it.isCurrent }
        val s2 = DateFormatter.format(l1.statusModel.date)
        val s3 = l1.objectName
        val s5 = s3 ?: l1.insureObjectModel.name
        val s6 = l1.serviceName
        val s7 = s6 ?: l1.insureTypeModel.name
        // Example: a synced model with id 42 shows "ID 42". An unsent one shows an empty string.
        val s8 = if (this.isUnsentInspection) "" else "ID ${l1.id}"
        val s9 = l1.statusModel.name
        val s10 = l1.statusModel.listShortColor
        val s11 = y5?.short ?: ""
        val s12 = y5?.dateTime ?: ""
        this.view.showInspectionInfo(s2, s5, s7, s8, s9, s10, s11, s12)
        if (l1.getSortedStatusList().isNotEmpty()) {
            this.view.showHomeRecent(l1.getSortedStatusList().sortedBy { it.ord })
        } else {
            this.view.hideHomeWelcome()
        }

        this.view.hideHomeLoading()
        this.view.showHomeSyncing()
        // Stages are built from the model and the features just stored. hasNoActiveStages below
        // depends on this list.
        this.inspectionStages.clear()
        this.inspectionStages.addAll(
            this.inspectionInteractor.buildStages(
                l1,
                this.features
            )
        )
        this.view.showHomeThumbs(this.inspectionStages)

        var i2 = 0
        // i2 becomes 1 only when the action button is makeAgreement or sendToReview.
        // moveToTheNextInspection leaves it 0, which hides the expertise and client agreement banners
        // below.
        if (this.hasNoActiveStages()) {
            this.view.hideHomeLoading()
            val s13 = l1.statusModel.alias
            if (s13 == StatusModel.AGREEMENT && this.features.contains(FeatureType.makeAgreement.toString())) {
                this.view.showHomeTip(this.resourceProvider.sign_document)
                i2 = 1
            } else if (this.inspectionInteractor.isEditable(l1) && this.features.contains(FeatureType.sendToReview.toString())) {
                this.view.showHomeTip(this.resourceProvider.sendInspectionToReview)
                i2 = 1
            } else if (this.isNestedAndApproved(l1) || (if (v1 != null) v1.relation else null) == "root" && this.hasNoActiveStages()) {
                this.view.showHomeTip(this.resourceProvider.moveToTheNextInspection)
            } else if (l1.statusModel.alias == StatusModel.REVIEW && this.features.contains(FeatureType.sendToReview.toString())) {
                this.view.showHomeTip(this.resourceProvider.sendInspectionToReview)
                i2 = 1
            } else {
                this.view.showHomeSyncing()
            }
        } else {
            // While stages remain open, the continue tip shows when the inspection is editable or
            // has makeAgreement or approveForm. sendToReview also shows the loading state.
            if (this.inspectionInteractor.isEditable(l1) || this.features.contains(FeatureType.makeAgreement.toString()) || this.features.contains(
                    FeatureType.approveForm.toString()
                )
            ) {
                if (this.features.contains(FeatureType.sendToReview.toString())) {
                    this.view.showHomeLoading()
                }

                this.view.showHomeTip(this.resourceProvider.continueInspection)
            }
        }

        // Banners flagged isShowOnSendingData false are dropped while unsent data exists. Of the rest,
        // only expertise and clientAgreement banners matching the current status code are shown,
        // and only when i2 is 1. Other action types never reach showHomeFolders here.
        val list = l1.getBanners().filter { !(!it.isShowOnSendingData && e1.unsentDataExists) }

        // Example: an expertise banner whose statuses include the current alias passes only when
        // i2 is 1. A url banner never passes.
        val list5 = list.filter {
            it.statuses.contains(
                l1.statusModel.alias
            ) && (it.getActionType() == ActionType.expertise || it.getActionType() == ActionType.clientAgreement) && i2 != 0
        }
        this.view.showHomeFolders(list5)
        // The root of a structure hides the loading state even when an earlier branch showed it.
        if ((if (v1 != null) v1.relation else null) == "root") {
            this.view.hideHomeLoading()
        }
        this.view.hideHomeMenu()
        if (this.features.contains(FeatureType.share.toString())) {
            this.view.showHomeTitle(this.resourceProvider.shareInspection)
        }
        val s13 = l1.statusModel.message
        // An empty or null expert message hides the note.
        if (s13 != null && s13.isNotEmpty()) {
            this.view.showHomeNote(this.resourceProvider.expertComment, s13)
        } else {
            this.view.hideHomeNote()
        }
        // Without the archive feature the banner area is reset through initNewState.
        if (this.features.contains(FeatureType.archive.toString())) {
            this.view.showHomeBanner(this.resourceProvider.transferToArchiveButtonText)
        } else {
            this.view.initNewState()
        }

        if (this.features.contains(FeatureType.notPossible.toString())) {
            this.view.showHomeFooter(this.resourceProvider.inspectionNotPossible)
        }
        // An empty folder name hides the gallery button. zipInspectionData supplies the name.
        if (e1.folderName.isNotEmpty()) {
            this.view.showHomeLabel(e1.folderName, this.resourceProvider.galleryButtonText)
        }
        this.view.invalidateOptionsMenu()
        val e0 = l1.deadline
        if (!e0.isNullOrEmpty()) {
            this.view.showDeadline(e0)
        }

        // Extra buttons split into action buttons and document items, and an empty group is not
        // shown.
        val iterable1 = l1.extraButtons
        if (iterable1 != null) {
            val h = iterable1.filter { !it.isDoc() }
            if (h.isNotEmpty()) {
                this.view.showActionExtraButtons(h)
            }
            val h1 = iterable1.filter { it.isDoc() }
            if (h1.isNotEmpty()) {
                this.view.showHomeItems(h1)
            }
        }

        // The rate-us prompt is subscribed for finished inspections only, and only once until the
        // user answers it.
        if (this.subscription == null && e1.inspectionDynamicModel.statusModel.alias == StatusModel.FINISHED) {
            val k_ = this.rateUsInteractor.observeRateUs(e1.inspectionDynamicModel.rateUs)
                .subscribeOn(this.presenterConfiguration.backgroungThread)
                .observeOn(this.presenterConfiguration.observeThread)
                .subscribe({ this.showStatusDialogs(it) }, { this.logSubscribeError(it) })
            this.subscription = k_
        }

        // Any earlier timer is cancelled so that content is shown once, one second after the
        // newest apply.
        this.progressSubscription?.unsubscribe()
        this.progressSubscription = Observable.timer(1L, TimeUnit.SECONDS).first()
            .subscribeOn(this.presenterConfiguration.backgroungThread)
            .observeOn(this.presenterConfiguration.observeThread)
            .subscribe { this.view.showContent() }

    }

    private fun logSubscribeError(e: Throwable) {
        e.printStackTrace()
    }

    private fun showStatusDialogs(u4: RateUsModel) {
        // Both answers drop the subscription so that a later finished load can subscribe again.
        // Accepting opens the deeplink, and each answer is reported with the prompt's uuid.
        this.router.showConfirmDialog(u4.alertTitle, u4.alertText, u4.yesLabel,
            {
                this.subscription?.unsubscribe()
                this.subscription = null
                this.router.openUrl(u4.deeplink)
                this.rateUsInteractor.acceptRateUs(u4.uuid)
            }, false, u4.noLabel,
            {
                this.subscription?.unsubscribe()
                this.subscription = null
                this.rateUsInteractor.declineRateUs(u4.uuid)
            })
    }

    // A non-null folder name is used as given. A null one is replaced by the offline title built
    // from offlineMoment and uuid.
    private fun zipInspectionData(l1: InspectionDynamicModel, s1: String?, b1: Boolean): ZipResult {
        if (s1 != null) {
            return ZipResult(l1, s1, unsentDataExists = b1)

        } else {
            val s1 = inspectionRepository.buildOfflineTitle(l1.offlineMoment, l1.uuid, l1)
            return ZipResult(l1, s1, unsentDataExists = b1)
        }
    }

    // features, parentInspectionModel and sortedNestedInspections are filled in later by
    // loadNestedInspections and loadSortedNested, which change the same instance.
    data class ZipResult(
        val inspectionDynamicModel: InspectionDynamicModel,
        val folderName: String,
        var features: List<String> = listOf<String>(),
        var parentInspectionModel: InspectionDynamicModel? = null,
        var sortedNestedInspections: Map<GroupingMode, List<InspectionModel>> = mapOf(),
        val unsentDataExists: Boolean = false,
    )

    // Builds the load pipeline. o1 is not used. With the cache enabled the folder name is always
    // "". With it disabled, a synced inspection looks up its folder through its inner id, and an
    // unsent one looks it up directly.
    private fun buildInspectionStream(l1: Long, o1: Any?): Observable<ZipResult> {
        val d_ = if (!this.isUnsentInspection && this.appState.isCacheDisabled) {
            this.inspectionRepository.getInnerInspectionId(this.inspectionId)
                .flatMap { fetchInspectionDetails(it) }.take(1)
        } else if (this.appState.isCacheDisabled) {
            this.inspectionRepository.getInspectionFolder(this.inspectionId).take(1)
        } else {
            Observable.just("")
        }

        /**
         * The folder source above was built with the id and flag from before this switch. The
         * cache fetch and zipInspectionDataSource below use the values after it. The lookup blocks
         * the background thread.
         */
        if (this.isUnsentInspection) {
            val id = this.inspectionRepository.getInspectionIdByInner(inspectionId).toBlocking().first()
            if (id > 0L) {
                this.inspectionId = id
                this.isUnsentInspection = false
            } else if (l1 > 0L) {
                this.inspectionId = l1
                this.isUnsentInspection = false
            }
        }

        /**
         * zip emits once the model, the folder name and the unsent-data flag have each emitted.
         * The service model is attached before the zip. Features and then nested data are added
         * afterwards.
         */
        return Observable.zip(
            inspectionInteractor.fetchInspectionFromCache(inspectionId, isUnsentInspection, processOfflineInteractor, false)
                .flatMap { loadInspectionInfo(it) },
            d_, zipInspectionDataSource()
        ) { model: InspectionDynamicModel, s1: String?, b1: Boolean -> zipInspectionData(model, s1, b1) }
            .flatMap { loadNestedInspections(it) }
            .flatMap { loadSortedNested(it) }
    }

    /**
     * Only inspections with nested items take this path. Parent lookup errors become null, so the
     * nested list still loads.
     */
    private fun loadSortedNested(e1: ZipResult): Observable<ZipResult> {
        val v1 = e1.inspectionDynamicModel.multi
        if (v1 != null) {
            if (v1.totalCount > 0) {
                val d_ = inspectionInteractor.fetchGroupedInspections(e1.inspectionDynamicModel, processOfflineInteractor)
                // The parent is fetched as a synced id. A parent lookup error becomes null.
                val d_2 = this.inspectionInteractor.fetchInspectionFromCache(v1.parentId, false, processOfflineInteractor)
                    .onErrorReturn { th: Throwable -> null }

                return Observable.zip(d_, d_2) { map: Map<GroupingMode, List<InspectionModel>>,
                                                 l1: InspectionDynamicModel? ->
                    combineNested(
                        e1,
                        map,
                        l1
                    )
                }
            }
        }
        return Observable.just(e1)
    }

    // Fills the nested map and the parent into the same ZipResult and returns it.
    private fun combineNested(
        e1: ZipResult,
        map: Map<GroupingMode, List<InspectionModel>>,
        l1: InspectionDynamicModel?
    ): ZipResult {
        e1.sortedNestedInspections = map
        e1.parentInspectionModel = l1
        return e1
    }

    // Loads the feature strings for the model and stores them in e1.features.
    private fun loadNestedInspections(e1: ZipResult): Observable<ZipResult> {
        val list: Observable<List<String>> =
            featuresInteractor.loadFeatures(e1.inspectionDynamicModel)

        return list.map { attachDataList(e1, it) }
    }

    private fun attachDataList(e1: ZipResult, list: List<String>): ZipResult {
        e1.features = list
        return e1
    }

    private fun loadInspectionInfo(l1: InspectionDynamicModel): Observable<InspectionDynamicModel> {
        // Replaces the model's serviceModel with the repository's version and then emits the same
        // model.
        return this.serviceRepository.getServiceModelById(l1.serviceModel.id)
            .map { l1.serviceModel = it }.map { l1 }
    }

    // An inner id of 0 yields a null folder name, which zipInspectionData turns into the offline
    // title.
    private fun fetchInspectionDetails(l2: Long?): Observable<out String?> {
        return if (l2 == null || l2 != 0L) {
            this.inspectionRepository.getInspectionFolder(l2!!)
        } else {
            Observable.just<String?>(null)
        }
    }

    private fun checkUnsentState(e1: ZipResult): Observable<ZipResult> {
        val l1 = e1.inspectionDynamicModel
        // Only a synced inspection whose loaded id matches marks its notifications read. The
        // result of that call is ignored, and e1 is passed on.
        if (!this.isUnsentInspection && this.inspectionId == l1.id) {
            return this.notificationOfflineInteractor.markNotificationsRead(l1.id).map { e1 }
        } else {
            return Observable.just(e1)
        }
    }

    // True when no form or process stage exists or when all of them are in state 3. Example:
    // states [3, 3] give true, and [3, 1] gives false. Type 2 and 3 stages are ignored.
    private fun hasNoActiveStages(): Boolean {
        val list = this.inspectionStages.filter { it.type == 0 || it.type == 1 }
        if (!list.isEmpty()) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().state != 3) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * For a nested inspection, getSortedStatusList() must contain the current status code, because
     * first throws NoSuchElementException otherwise.
     */
    private fun isNestedAndApproved(l1: InspectionDynamicModel): Boolean {
        val v1 = l1.multi
        if (v1 != null && v1.relation == "nested") {
            val y5 = l1.getSortedStatusList().first { it.alias == l1.statusModel.alias }
            if (y5.isMultiDoneOrFallback()) {
                return true
            }
        }
        return false
    }

    private fun onFolderError(it: Throwable) {
        // The error itself is not shown, only the noPermissions text.
        view.showMessage(resourceProvider.noPermissions)
    }

    private fun onExtraButtonResult(extraButtonModel: ExtraButtonModel, b1: Boolean) {
        // false means no unsent data, so the link opens. true shows the sending warning instead.
        if (!b1) {
            this.router.openUrlChooser(extraButtonModel.url, extraButtonModel.text)
        } else {
            this.router.showConfirmDialog(
                this.resourceProvider.warning,
                this.resourceProvider.sendingProcessAlert,
                this.resourceProvider.ok
            )
        }
    }

    private fun logExtraButtonError(throw4: Throwable) {
        throw4.printStackTrace()
    }

    /**
     * Emits the result of hasUnsentInspectionData when a remote id is known. Without one, an
     * unsent inspection emits true and a synced one with id 0 emits false. onGroupNavigate treats
     * true as a reason to warn instead of opening the link, and buildInspectionStream stores the
     * value as unsentDataExists.
     */
    private fun zipInspectionDataSource(): Observable<Boolean> {
        val d_: Observable<Long>
        if (this.isUnsentInspection) {
            d_ = this.inspectionRepository.getInspectionIdByInner(this.inspectionId)
        } else {
            d_ = Observable.just(this.inspectionId)
        }
        // Example: an unsent inspection whose inner id resolves to 0 emits true, the same as
        // having unsent data.
        return d_.flatMap { inspectionId ->
            if (inspectionId > 0L) {
                this.inspectionRepository.hasUnsentInspectionData(inspectionId)
            } else {
                Observable.just(this.isUnsentInspection)
            }
        }
    }

    private fun logNoDeleteError(it: Throwable) {
        it.printStackTrace()
    }

    private fun showNoDeleteAlert() {
        // Decides on the background thread whether the no-delete warning applies, then answers on
        // the UI thread.
        val k_ = this.shouldShowNoDeleteAlert()
            .subscribeOn(this.presenterConfiguration.backgroungThread)
            .observeOn(this.presenterConfiguration.observeThread)
            .subscribe({ this.onNoDeleteAnswer(it) }, { this.logNoDeleteError(it) })

        this.addSubscription(k_)
    }

    // Emits false unless the noDeleteWarning feature is present and the model carries a warning.
    // Only then does unsent data decide.
    private fun shouldShowNoDeleteAlert(): Observable<Boolean> {
        val d_: Observable<Boolean>
        if (this.features.contains(FeatureType.noDeleteWarning.toString())) {
            if (this.inspectionDynamicModel.noDeleteWarning != null) {
                if (this.isUnsentInspection) {
                    d_ = this.inspectionRepository.getInspectionIdByInner(this.inspectionId).flatMap {
                        this.resolveRemoteInspectionId(
                            it
                        )
                    }
                } else {
                    d_ = this.inspectionRepository.hasUnsentInspectionData(this.inspectionId)
                }
            } else {
                d_ = Observable.just(false)
            }
        } else {
            d_ = Observable.just(false)
        }
        return d_
    }

    // An unresolved id counts as having unsent data.
    private fun resolveRemoteInspectionId(l2: Long): Observable<Boolean> {
        if (l2 > 0L) {
            return this.inspectionRepository.hasUnsentInspectionData(l2)
        } else {
            return Observable.just(true)
        }
    }

    // The non-cancellable warning is shown when b1 is true. refreshInspection starts right after
    // the dialog is requested, whatever b1 is.
    private fun onNoDeleteAnswer(b1: Boolean) {
        if (b1) {
            this.router.showConfirmDialog(
                this.inspectionDynamicModel.noDeleteWarning!!.title,
                this.inspectionDynamicModel.noDeleteWarning!!.message,
                this.inspectionDynamicModel.noDeleteWarning!!.button,
                cancellable = false
            )
        }
        this.refreshInspection()
    }

    /**
     * The progress text joins strings and counts with spaces, so 3 completed of 5 gives
     * "<process_result_completed_under_review> 3 <of> 5". A sort mode missing from nestedInspections shows an empty
     * list.
     */
    private fun applySortType(g3: GroupingMode) {
        this.sortType = g3

        val s1 = when (g3) {
            GroupingMode.byReletions -> resourceProvider.nested_inspection_sort_by_relations
            GroupingMode.byTypes -> resourceProvider.nested_inspection_sort_by_types
            GroupingMode.withoutGrouping -> resourceProvider.nested_inspection_sort_by_without_grouping
            GroupingMode.byStatuses -> resourceProvider.nested_inspection_sort_by_status
        }

        this.view.showHomeAlert(s1)
        val list = this.nestedInspections[g3]
        val list2 = list ?: emptyList()
        // Both counts come from the interactor and feed the progress text and the two numbers
        // passed alongside it.
        val i1 = this.inspectionInteractor.countCompletedNested(inspectionDynamicModel)
        val i2 = this.inspectionInteractor.countNested(this.inspectionDynamicModel)
        this.view.showHomePages(list2, g3)
        this.view.showHomeSize(this.resourceProvider.process_result_completed_under_review + " " + i1 + " " + this.resourceProvider.of() + " " + i2, i1, i2)
    }

    private fun logFetchError(it: Throwable) {
        it.printStackTrace()
    }

    // Opens the agreement with the resolved id, marked as synced.
    private fun onInspectionLoaded(l3: Long) {
        router.openMakeAgreement(l3, false)
    }

    private fun openInspectionView() {
        // An unsent inspection resolves its other id first, and lookup errors are only printed.
        if (this.isUnsentInspection) {
            val k_ = this.inspectionRepository.getInspectionIdByInner(this.inspectionId)
                .subscribeOn(this.presenterConfiguration.backgroungThread)
                .observeOn(this.presenterConfiguration.observeThread)
                .subscribe({ this.onInspectionLoaded(it) }, { this.logFetchError(it) })
            this.addSubscription(k_)
        } else {
            this.router.openMakeAgreement(this.inspectionId, this.isUnsentInspection)
        }
    }

    // Opens the next useful stage. When every form and process stage is done and a type 2 stage
    // exists, only the review warning runs. Otherwise the candidate stages depend on
    // executionMode. "standard" uses all stages. "checklist" uses all stages once every process
    // stage is done. Any other mode drops form stages.
    fun openInspectionByStage() {
        val z1 = this.hasNoActiveStages()
        if (z1) {
            val a2 = this.inspectionStages.firstOrNull { it.type == 2 }
            if (a2 != null) {
                this.maybeShowStageWarning(a2)
                return
            }
        }
        val list: List<InspectionStageModel> = if (this.inspectionDynamicModel.serviceModel.executionMode == "standard") {
            this.inspectionStages
        } else if (this.inspectionDynamicModel.serviceModel.executionMode == "checklist"
            && this.inspectionStages.filter { it.type == 1 }.all { it.state == 3 }
        ) {
            this.inspectionStages
        } else {
            this.inspectionStages.filter { it.type != 0 }
        }
        // Form stages ask for confirmation first. Process and agreement stages go through
        // onInspectionStageSelected. Review stages show the warning. A null result skips the
        // dispatch.
        val b = this.inspectionInteractor.findNextStage(list)
        if (b != null) {
            when (b.type) {
                0 -> this.router.showConfirmDialog(
                    this.resourceProvider.warning,
                    this.resourceProvider.checkAndConfirm,
                    this.resourceProvider.ok,
                    { this.onInspectionStageSelected(b) }
                )
                1 -> this.onInspectionStageSelected(b)
                3 -> this.onInspectionStageSelected(b)
                2 -> this.maybeShowStageWarning(b)
            }
        }
        // After the dispatch, a nested approved inspection, or a root with no open stages, also
        // opens the next inspection.
        val v1 = this.inspectionDynamicModel.multi
        if (!this.isNestedAndApproved(this.inspectionDynamicModel)
            && ((if (v1 != null) v1.relation else null) != "root" || !this.hasNoActiveStages())
        ) {
            return
        }
        val d_ = if (this.isUnsentInspection) {
            // An unresolved id of 0 is filtered out, so nothing opens.
            this.inspectionRepository.getInspectionIdByInner(this.inspectionId).filter { it > 0L }
        } else {
            Observable.just(this.inspectionId)
        }
        d_.subscribeOn(this.presenterConfiguration.backgroungThread)
            .observeOn(this.presenterConfiguration.observeThread)
            .subscribe({ this.router.openNextInspection(it) }, { it.printStackTrace() })
    }

    private fun openProcess(l1: InspectionDynamicModel, l4: ProcessModel) {
        // Returns when the model has no result for this process type.
        val n4 = l1.processFiles.firstOrNull { it.processType == l4.processType } ?: return

        val h4 = ProcessData(oldProcessId = n4.id, uuid = n4.uuid)
        h4.formApprovals = l1.getFormApprovals()
        // Flattens each group's non-null field values. Example: group g with field a = "x" and
        // field b = null yields a single FieldValueModel(g, a, "x").
        h4.fields = n4.formData.flatMap { g -> g.fields.mapNotNull { f -> f.value?.let { FieldValueModel(g.id, f.id, it) } } }
        val g1 = n4.id
        val s0 = this.processOfflineInteractor.canSubmitProcess(n4, this.features)

        // A result without a positive id that can be submitted opens the tutorial with an inner
        // id, which is resolved first for a synced inspection and whose errors are ignored.
        // Otherwise the saved process file opens.
        if (n4.id <= 0L && s0) {
            if (!this.isUnsentInspection) {
                val k_ = this.inspectionRepository.resolveInnerInspectionIdWithDefault(this.inspectionId, l1.serviceModel.id)
                    .subscribeOn(this.presenterConfiguration.backgroungThread)
                    .observeOn(this.presenterConfiguration.observeThread)
                    .subscribe({ this.openProcessScreen(h4, l4, n4, it) }, { })
                this.addSubscription(k_)
            } else {
                this.openProcessScreen(h4, l4, n4, this.inspectionId)
            }
        } else {
            this.router.openProcessFile(this.inspectionId, this.isUnsentInspection, g1, h4, l4, 0, n4, s0)
        }
    }

    /**
     * Only multi process stages in state 0, 5 or 2 are marked completed by the user, and a stage whose process type
     * is missing contributes just(true). The zip emits true once every load has emitted; with no
     * such stage, true is emitted at once.
     */
    private fun collectReadyProcesses(l2: Long): Observable<Boolean> {
        val list = this.inspectionStages.filter { it.type == 1 }

        val list1 = list.filter { a2 ->
            val a = inspectionDynamicModel.processes[a2.processType]
            a != null && a.isMulti
        }

        val list2 = list1.filter { a2 -> a2.state == 0 || a2.state == 5 || a2.state == 2 }
        val list3 = list2.map { a2 -> this.inspectionDynamicModel.processes[a2.processType] }
        val collections = list3.map { l4 ->
            if (l4 != null)
                this.processOfflineInteractor.completedByUser(l2, l4.processType, true)
            else Observable.just(true)
        }

        if (collections.isEmpty()) return Observable.just(true)
        // The combiner ignores the emitted values, so completion of all calls is all that matters.
        return Observable.zip(collections) { true }
    }

    // Does nothing unless the inspection is editable. Mode 1 moves the presenter to the inner id
    // and the unsent flag before opening. The second flag passed on, z2, is false only in mode 2.
    private fun startProcess(s1: String, z1: Boolean) {
        if (!z1) {
            return
        }
        val i1 = this.resolveFlowMode()
        if (i1 == 1) {
            this.isUnsentInspection = true
            // Blocks the calling thread until the inner id resolves.
            this.inspectionId = this.inspectionRepository.resolveInnerInspectionIdWithDefault(this.inspectionId, this.inspectionDynamicModel.serviceModel.id).toBlocking().first()
        }
        val z2 = i1 != 2
        // The process type must exist in processes, because !! throws otherwise.
        val l4 = this.inspectionDynamicModel.processes[s1]!!
        if (l4.isStepsChoiceAllowed()) {
            this.router.openNewInspectionProcess(this.inspectionId, null, false, z2, l4)
        } else {
            this.router.openProcessTutorialWithoutRequirements(this.inspectionId, false, z2, l4)
        }
    }

    // Returns 0 for an unsent inspection. A synced one gets 1 when its service is offline and 2
    // when it is not. A failed service lookup counts as not offline.
    private fun resolveFlowMode(): Int {
        val n: Boolean = try {
            this.serviceRepository.getServiceModelById(this.inspectionDynamicModel.serviceModel.id)
                .toBlocking().first().offline
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        return if (!this.isUnsentInspection) {
            if (n) 1 else 2
        } else {
            0
        }
    }

    private fun openProcessScreen(
        h4: ProcessData,
        l4: ProcessModel,
        n4: ProcessResultModel,
        l2: Long,
    ) {
        // The last flag is true when the result has no positive id.
        router.openProcessTutorialWithFlags(l2, true, h4, false, l4, n4.id <= 0L)
    }

    /**
     * Resolves the local id, marks every multi process stage in state 0, 5 or 2 completed, and then
     * completes and refreshes the inspection.
     */
    private fun reloadInspection() {
        val k_ = (if (this.isUnsentInspection) Observable.just(this.inspectionId) else this.inspectionRepository.resolveInnerInspectionIdWithDefault(this.inspectionId, this.inspectionDynamicModel.serviceModel.id))
            .flatMap { collectReadyProcesses(it) }
            .subscribeOn(this.presenterConfiguration.backgroungThread)
            .observeOn(this.presenterConfiguration.observeThread)
            .subscribe({ this.refreshInspection() }, { this.logEmptyError(it) })

        this.addSubscription(k_)
    }

    private fun logEmptyError(it: Throwable) {
        it.printStackTrace()
    }

    private fun ensureSenderReady() {
        // Starts the sender when it was never started or is no longer active.
        if (!this.senderManager.isStarted() || !this.senderManager.isActive()) {
            this.senderManager.startSending()
        }
    }

    private fun refreshInspection() {
        // Resolves the inner id, completes the inspection, sets it to SENT and fetches remote
        // data, then reloads without forcing.
        this.view.showHomeStatus(null)
        val d_: Observable<Long>
        if (this.isUnsentInspection) {
            d_ = Observable.just(this.inspectionId)
        } else {
            d_ = this.inspectionRepository.resolveInnerInspectionIdWithDefault(
                this.inspectionId,
                this.inspectionDynamicModel.serviceModel.id
            )

        }
        val k_ = d_.flatMap { fetchInspectionForInner(it) }
            .subscribeOn(this.presenterConfiguration.backgroungThread)
            .observeOn(this.presenterConfiguration.observeThread)
            .subscribe({ this.onFinishedRefresh(it) }, { this.onUnsentError(it) })
        this.addSubscription(k_)

    }

    private fun fetchInspectionForInner(l3: Long): Observable<Boolean> {
        val gd = offlineFactory.selectNewInspectionInteractor(true)
        // Each step starts only after the previous one emits. The completion interactor comes from
        // selectNewInspectionInteractor(true).
        return gd
            .completeInspection(l3)
            .flatMap { inspectionInteractor.changeStatus(l3, StatusModel.SENT) }
            .flatMap { fetchInnerRemoteData(l3, it) }
    }

    private fun fetchInnerRemoteData(l3: Long, b1: Any?): Observable<Boolean> {
        // The status change result b1 is not used.
        return inspectionInteractor.fetchInnerRemoteData(l3, true)
    }

    private fun onFinishedRefresh(b: Boolean) {
        // b is not read. Content is restored and an unforced load follows.
        view.showContent()
        loadInspections()
    }

    private fun onUnsentError(it: Throwable) {
        it.printStackTrace()
        // A StatusException shows its own text, and any other error shows the unknown error text.
        if (it is StatusException) {
            view.showHomeHint(resourceProvider.error, it.getText())
        } else {
            view.showHomeHint(resourceProvider.error, resourceProvider.unknown_error)
        }
    }
}
