/*
 * Presents the tutorial screen shown before an inspection process starts, and then launches that
 * process. onStart fetches the inspection's dynamic model and replaces its service model with the
 * one from serviceRepository. It stores the model in inspectionDynamicModel and loads the visible
 * steps, which fill the screen with stats, help items and the hint toggle. startPolling waits one
 * second and requests permissions, with location added unless gpsDemand is "none". It then reloads
 * the process data and opens the fixing or GPS screen, or an error dialog. The public fields must
 * be set by the caller before onStart, and appState's status info is cleared whenever a start
 * succeeds or fails.
 */
package app.presenter

import app.inspection.ProcessRepository
import app.inspection.ServiceRepository
import app.inspection2.InspectionFeatureInteractor
import app.inspection2.InspectionInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.PermissionHelper
import app.inspection2.SystemInteractor
import app.domain.error.MissingPermissionsException
import app.domain.error.ProcessNotFoundException
import app.filter.SchedulerProvider
import app.model.HelpModel
import app.model.InspectionDynamicModel
import app.model.InspectionStageModel
import app.model.InstructionModel
import app.model.ProcessAction
import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessStartResponse
import app.model.ServiceModel
import app.navigation.ProcessNavigator2
import app.network.NetworkClient
import app.scan.ui.FeedbackContract
import app.scan.ui.TutorialView
import app.session.SessionManager
import androidx.appcompat.app.AlertDialog
import interactor.ProcessOfflineInteractor
import rx.Observable
import java.util.concurrent.TimeUnit

class InspectionPresenter(
    private val inspectionInteractor: InspectionInteractor,
    private val processOfflineInteractor: ProcessOfflineInteractor,
    private val permissionInteractor: PermissionHelper,
    private var featuresInteractor: InspectionFeatureInteractor,
    private val systemInteractor: SystemInteractor,
    private val presenterConfiguration: SchedulerProvider,
    private val resourceProvider: LocalizedStrings,
    private val processStepRepository: ProcessRepository,
    private val networkClient: NetworkClient,
    private val appState: SessionManager,
    private val serviceRepository: ServiceRepository
) : BasePresenter<TutorialView, ProcessNavigator2>(),
        FeedbackContract {

    /**
     * Holds the last location dialog, so that showPermissionDialog and onGpsStatus can dismiss it
     * before showing another or once GPS is on.
     */
    private var dialog: AlertDialog? = null

    //region values from context
    var inspectionId: Long = 0L
    /**
     * When both this and featureList start out empty, onDataLoaded fills them from the visible
     * help items. Otherwise they select which help items are shown.
     */
    var featureNames: Array<String>? = null
    var isOfflineMode = false
    var isReadOnly = false
    var processDataModel: ProcessData? = null
    /**
     * Read by onStart's callbacks, by polling and by navigation, so it must be assigned before
     * onStart.
     */
    lateinit var processModel: ProcessModel
    var processOptions: ProcessStartResponse? = null
    var keepSelection: Boolean = false
    var confirmOnly: Boolean = false
    //endregion
    var featureList: List<String> = emptyList()
    /**
     * Set inside onStart's chain by storeDynamicModel. startPolling, onDataLoaded and
     * syncOfflineData read it, and they throw if it was never stored.
     */
    private lateinit var inspectionDynamicModel: InspectionDynamicModel

    /**
     * Counts the process files whose processHash equals the current data's hint. If none match, it
     * throws ProcessNotFoundException. Inside flatMap this becomes an error signal, which
     * startPolling's subscriber passes to handleError.
     */
    private fun validateAndLoad(model: InspectionDynamicModel): Observable<ProcessData> {
        val processesCount = model.processFiles.count { it.processHash == processDataModel?.hint }
        if (processesCount == 0) throw ProcessNotFoundException()
        return loadProcessData(false)
    }


    /**
     * Chooses where process data comes from. A polling call with already loaded data refetches the
     * dynamic model and checks that the process still exists. Otherwise, stored status info for
     * another inspection, read-only state or process type is cleared, and the current data is
     * emitted unchanged. Status info that matches, or an old process id above zero, can lead to an
     * offline refresh instead.
     */
    private fun loadProcessData(polling: Boolean): Observable<ProcessData> {
        return if (processDataModel?.isLoaded == true && polling) {
            inspectionInteractor.fetchInspectionDynamic(inspectionId, isReadOnly, processOfflineInteractor)
                    .flatMap(this::validateAndLoad)
        } else {
            val processStatusInfo = appState.getStatusInfo()
            if (processStatusInfo != null && (processStatusInfo.inspectionId != inspectionId
                    || processStatusInfo.isUnsent != isReadOnly
                    || processStatusInfo.processType != processModel.processType)) {
                // Cleared so that this mismatched status info is not found again by later calls.
                appState.setStatusInfo(null)
                Observable.just(processDataModel)
            } else {
                // (oldProcessId ?: 0) > 0 marks an existing offline process, and a null id counts
                // as 0. Such data is refreshed from offline storage only in read-only mode.
                // Otherwise it passes through unchanged.
                var result: Observable<ProcessData>? = if (processDataModel?.oldProcessId ?: 0 > 0) {
                    if (isReadOnly) {
                        processOfflineInteractor.refreshProcessDataModel(inspectionId, true,
                                processDataModel!!, processModel.processType)
                    } else {
                        Observable.just(processDataModel)
                    }
                } else if (processDataModel != null && processStatusInfo != null) {
                    if (processStatusInfo.inspectionId != inspectionId
                            || processStatusInfo.isUnsent != isReadOnly
                            || processStatusInfo.processType != processModel.processType) {
                        Observable.just(processDataModel)
                    } else {
                        // Refreshes a copy, so processDataModel itself keeps its own id and online
                        // flag. The copy is marked as offline and takes the local process id from
                        // the stored status info.
                        val data = processDataModel!!.copy()
                        data.oldProcessId = processStatusInfo.localProcessId
                        data.isOnline = false
                        processOfflineInteractor.refreshProcessDataModel(inspectionId, true, data, processModel.processType)
                    }
                } else {
                    Observable.just(processDataModel)
                }
                result = result ?: Observable.just(processDataModel)
                result
            }
        }
    }

    /**
     * When true, location permission is requested together with camera and audio. Otherwise only
     * camera and audio are requested.
     */
    private fun observePermission(location: Boolean): Observable<Boolean> {
        return if (location) {
            permissionInteractor.requestLocationCameraAndAudio()
        } else {
            permissionInteractor.requestCameraAndAudio()
        }
    }

    /**
     * Offline, it refetches the dynamic model, finds the process that follows and hands it to
     * showProcess, and errors are only printed. Online, it reopens the process screen for the
     * current process type.
     */
    fun reload() {
        if (isOfflineMode) {
            val disposable = inspectionInteractor.fetchInspectionDynamic(inspectionId, isReadOnly, processOfflineInteractor)
                    .flatMap { this.loadFeatures(it) }
                    .subscribeOn(presenterConfiguration.subscribeThread)
                    .observeOn(presenterConfiguration.observeThread)
                    .subscribe(
                            { model: ProcessModel? ->
                                showProcess(model)
                            },
                            Throwable::printStackTrace
                    )
            addSubscription(disposable)
        } else {
            router.openProcessScreen(inspectionId, isReadOnly, processModel.processType, false)
        }
    }

    /**
     * Offline, it returns to the inspection detail. Online, a single process only hides progress,
     * while a multi process reopens the process screen.
     */
    fun refreshView() {
        if (isOfflineMode) {
            router.openInspectionDetail(inspectionId, isReadOnly)
        } else {
            if (!processModel.isMulti) {
                router.hideProgress()
            } else {
                router.openProcessScreen(inspectionId, isReadOnly, processModel.processType, false)
            }
        }
    }

    /**
     * Maps the dynamic model to the process that follows the current process type. Stages of type
     * 1 go to findStageAfter, and the index of the found stage selects an entry from processes in
     * their iteration order. Emits null when no stage follows.
     */
    private fun loadFeatures(dynamicModel: InspectionDynamicModel): Observable<ProcessModel?> {
        return featuresInteractor.loadFeatures(dynamicModel)
                .map { features ->
                    val stages: Iterable<InspectionStageModel> = inspectionInteractor.getInspectionStages(dynamicModel, features)
                    val finalStages = stages.filter { it.type == 1 }
                    val stageAfter = inspectionInteractor.findStageAfter(finalStages, processModel.processType)
                    if (stageAfter != null) {
                        val processAfter = dynamicModel.processes.values.toList()[stageAfter.index]
                        processAfter
                    } else {
                        null
                    }
                }
    }

    /**
     * Dismisses any shown dialog first. With both network and GPS providers off, it offers only
     * the location settings. With exactly one off, it asks for high-accuracy mode and also offers
     * a help link in the session language. With both on, no dialog is shown.
     */
    private fun showPermissionDialog() {
        dismissDialog()
        if (!systemInteractor.isNetworkEnabled() && !systemInteractor.isGpsEnabled()) {
            dialog = router.showConfirmDialog(
                    resourceProvider.warning,
                    resourceProvider.process_tutorial_need_on_gps,
                    resourceProvider.process_tutorial_setup_gps,
                    resourceProvider.cancel
            ) {
                router.openLocationSettings()
            }
        } else if (!systemInteractor.isNetworkEnabled() || !systemInteractor.isGpsEnabled()) {
            dialog = router.showThreeButtonDialog(
                    resourceProvider.warning,
                    resourceProvider.process_tutorial_need_high_accurancy_gps_mode,
                    resourceProvider.process_tutorial_setup_gps_help,
                    {
                        router.openLink(networkClient.getHighPrecisionGpsHelpUrl(appState.getLanguage2()))
                    },
                    resourceProvider.process_tutorial_setup_gps,
                    {
                        router.openLocationSettings()
                    },
                    resourceProvider.cancel,
                    {}
            )
        }
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * A null model means no process follows, so it returns to the inspection detail. A multi
     * process goes through openProcess, and any other process opens its tutorial.
     */
    private fun showProcess(model: ProcessModel?) {
        if (model == null) {
            router.openInspectionDetail(inspectionId, isReadOnly)
        } else if (model.isMulti) {
            router.openProcess(inspectionId, isReadOnly, model.processType, isOfflineMode)
        } else {
            router.openProcessTutorial(inspectionId, isReadOnly, model, isOfflineMode, confirmOnly)
        }

    }

    fun startPolling() {
        // When checkRequiredSteps handles an alert, polling does not start. This needs onStart to
        // have stored inspectionDynamicModel, or the lateinit read throws.
        if (checkRequiredSteps(inspectionDynamicModel.stoppedPayingAlert, router,
                        { router.openInspectionDetail(inspectionId, isReadOnly) },
                        { phone -> router.dialPhone(phone) })) {
            return
        }
        // Progress stays shown until startInspection, onGpsStatus or handleError hides it.
        view.showProgressDialog()
        // The single result goes to startInspection. Any error, such as ProcessNotFoundException
        // from validateAndLoad, goes to handleError.
        val completeDisposable = Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .flatMap { observeGpsForPolling(it) }
                .flatMap { reloadProcessData(it) }
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(this::startInspection, this::handleError)
        addSubscription(completeDisposable)
    }

    /**
     * The timer tick is ignored. Location is requested unless gpsDemand is exactly "none".
     */
    private fun observeGpsForPolling(it: Long): Observable<Boolean> {
        return observePermission(processModel.gpsDemand != "none")
    }

    /**
     * The permission result is ignored, so only an error from the permission request stops the
     * chain before data is reloaded.
     */
    private fun reloadProcessData(b: Boolean): Observable<ProcessData> {
        return loadProcessData(true)
    }

    /**
     * Status info is cleared before branching. When GPS matters and the network or GPS provider is
     * off, it only watches location status, and the start does not continue from here. Otherwise,
     * "strong" demand first fetches the allowed features and opens the GPS screen. Any other
     * demand, including "none", opens fixing directly.
     */
    private fun startInspection(it: ProcessData?) {
        appState.setStatusInfo(null)

        if ((!systemInteractor.isNetworkEnabled() || !systemInteractor.isGpsEnabled()) && processModel.gpsDemand != "none") {
            val disposable = systemInteractor.observeLocation()
                    .subscribe(this::onGpsStatus, this::logGpsError)
            addSubscription(disposable)
        } else {
            view.hideProgressDialog()
            if (processModel.gpsDemand == "strong") {
                val disposable = featuresInteractor.fetchAllowedFeatures(inspectionId, true)
                        .subscribeOn(presenterConfiguration.subscribeThread)
                        .observeOn(presenterConfiguration.observeThread)
                        .subscribe(
                                { features -> onFeaturesLoaded(it, features) },
                                this::logFeaturesError
                        )
                addSubscription(disposable)
            } else {
                router.openInspectionFixing(inspectionId, featureNames, isOfflineMode, isReadOnly, it,
                        processModel, featureList, keepSelection, null, confirmOnly, processOptions)
            }
        }
    }

    /**
     * True dismisses the location dialog, and false shows the dialog chosen by
     * showPermissionDialog. Progress is hidden in both cases.
     */
    private fun onGpsStatus(b: Boolean) {
        view.hideProgressDialog()
        if (b) {
            dismissDialog()
        } else {
            showPermissionDialog()
        }
    }

    /**
     * The two calls differ only in what follows keepSelection. If the features include
     * gpsLowDemand's string form, true is passed positionally along with confirmOnly. Otherwise
     * only skipGpsCheckOnFixing is named and set to confirmOnly.
     */
    private fun onFeaturesLoaded(it: ProcessData?, features: List<String>) {
        if (features.contains(ProcessAction.gpsLowDemand.toString())) {
            router.openProcessGps(inspectionId, featureNames, isOfflineMode, isReadOnly, it,
                    processModel, featureList, keepSelection, true, confirmOnly)
        } else {
            router.openProcessGps(inspectionId, featureNames, isOfflineMode, isReadOnly, it,
                    processModel, featureList, keepSelection, skipGpsCheckOnFixing = confirmOnly)
        }
    }

    private fun logGpsError(it: Throwable) {
        it.printStackTrace()
    }

    private fun logDataError(it: Throwable) {
        it.printStackTrace()
    }

    /**
     * Prints the error, clears status info and hides progress for every error. A missing process
     * shows a confirm dialog. Its OK button reopens the process screen for a multi process, or the
     * inspection detail otherwise. A permission error that lists permissions opens the permission
     * alert. Anything else shows the generic missing-permissions message.
     */
    private fun handleError(it: Throwable) {
        it.printStackTrace()
        appState.setStatusInfo(null)
        view.hideProgressDialog()
        if (it is ProcessNotFoundException) {
            router.showConfirmDialog(
                    resourceProvider.warning,
                    resourceProvider.inspectionDataHasBeenUpdated,
                    resourceProvider.ok,
                    {
                        val isMulti = processModel.isMulti
                        if (isMulti) {
                            router.openProcessScreen(inspectionId, isReadOnly, processModel.processType, isOfflineMode)
                        } else {
                            router.openInspectionDetail(inspectionId, isReadOnly)
                        }
                    },
                    false)
        } else if (it is MissingPermissionsException && it.getPermissions().isNotEmpty()) {
            router.showPermissionAlert(it.describePermissions(resourceProvider), resourceProvider)
        } else {
            view.showErrorMessage(resourceProvider.process_tutorial_provide_not_all_permissions)
        }
    }

    /**
     * Fetch, service model replacement, storing and step loading run in this order on the
     * subscribe thread, and the step list reaches onDataLoaded on the observe thread.
     * storeDynamicModel must run before onDataLoaded, which reads inspectionDynamicModel. Errors
     * are only printed, so progress then stays shown.
     */
    override fun onStart() {
        view.setTitle(resourceProvider.process_tutorial_screen_title)
        view.showProgress()
        val disposable = inspectionInteractor.fetchInspectionDynamic(inspectionId, isReadOnly, processOfflineInteractor)
                .flatMap(this::prepareModel)
                .doOnNext(this::storeDynamicModel)
                .flatMap(this::loadStepsForProcess)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(this::onDataLoaded, this::logDataError)
        addSubscription(disposable)
    }

    private fun logFeaturesError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * Looks up the service model by the id in the fetched model, writes it into that model and
     * emits the same model object.
     */
    private fun prepareModel(model: InspectionDynamicModel): Observable<InspectionDynamicModel> {
        return serviceRepository.getServiceModelById(model.serviceModel.id)
                .map { applyProcessInfo(model, it) }
                .map { model }
    }

    private fun applyProcessInfo(model: InspectionDynamicModel, info: ServiceModel) {
        model.serviceModel = info
    }

    private fun storeDynamicModel(model: InspectionDynamicModel) {
        inspectionDynamicModel = model
    }

    /**
     * The dynamic model argument is not used, because steps are loaded only by the current process
     * type.
     */
    private fun loadStepsForProcess(model: InspectionDynamicModel): Observable<List<InstructionModel>> {
        return processStepRepository.getVisibleSteps(processModel.processType)
    }

    private fun onDataLoaded(steps: List<InstructionModel>) {
        view.showProcessType(processModel.icon, processModel.name)
        // Same (oldProcessId ?: 0) > 0 test as in loadProcessData: true when the data belongs to
        // an offline process.
        val isOfflineProcess = processDataModel?.oldProcessId ?: 0 > 0

        // Seconds are rounded up to whole minutes. For example, 125 seconds leaves remainder 5, so
        // 125 / 60 + 1 = 3, while 120 seconds gives exactly 2. Zero or negative gives 0.
        val maxDuration = if (processModel.durationMaxSecs > 0) {
            val minutes = if (processModel.durationMaxSecs % 60 > 0) {
                processModel.durationMaxSecs / 60 + 1
            } else {
                processModel.durationMaxSecs / 60
            }
            minutes
        } else {
            0
        }
        val avgDuration = if (processModel.durationAvgSecs > 0) {
            val minutes = if (processModel.durationAvgSecs % 60 > 0) {
                processModel.durationAvgSecs / 60 + 1
            } else {
                processModel.durationAvgSecs / 60
            }
            minutes
        } else {
            0
        }
        // The stats block is hidden only when there is nothing to show: no offline process, no
        // maximum or average duration, and an empty description.
        if (!isOfflineProcess && maxDuration <= 0 && avgDuration <= 0 && processModel.description.isEmpty()) {
            view.hideProcessInformation()
        } else {
            view.showProcessStats(isOfflineProcess, maxDuration, avgDuration, processModel.description)
        }
        var mutableList: List<String> = emptyList()
        val items: List<HelpModel>
        // On first load with no selection given, the shown help items become the selection in both
        // featureList and featureNames. Because featureNames is then non-null, later calls take
        // the else branch.
        if (featureNames == null && featureList.isEmpty()) {
            // keep only help items whose instruction exists and is explicitly not hidden
            items = processModel.helps.filter {
                val item = steps.find { i -> i.instructionHash == it.hash }
                val isHidden: Boolean? = item?.isHidden()
                return@filter isHidden != null && !isHidden
            }
            mutableList = items.map { it.hash }
            featureList = mutableList
            featureNames = mutableList.toTypedArray()
        } else {
            // A help item is shown when its hash appears in either featureNames or featureList.
            items = processModel.helps.filter {
                val contains = featureNames?.contains(it.hash) == true || featureList.contains(it.hash)
                return@filter contains
            }
        }
        view.showHelps(items.toMutableList())
        // The not-now option is offered only for an offline single process.
        if (isOfflineMode && !processModel.isMulti) {
            view.showNotNowLayout()
        } else {
            view.hideNotNowLayout()
        }
        val service = inspectionDynamicModel.serviceModel

        // The hint toggle appears only when the service allows disabling hints, and it starts from
        // the service's current hintsEnabled value.
        if (service.allowDisableHints) {
            view.showShowHint()
            view.setShowHintChecked(service.hintsEnabled)
        } else {
            view.hideShowHint()
        }
        view.showContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        systemInteractor.stopLocationUpdates()
    }

    /**
     * Sends the hint toggle for the service uuid, so onStart must have stored
     * inspectionDynamicModel first. Both subscribe and observe use the subscribe thread, so the
     * callbacks run there. Neither callback touches the view: success is ignored and errors are
     * printed.
     */
    fun syncOfflineData(fromHistory: Boolean) {
        val inspectionUuid = inspectionDynamicModel.serviceModel.uuid
        val disposable = processOfflineInteractor.stepHintsToggle(inspectionUuid, fromHistory)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.subscribeThread)
                .subscribe(this::onOfflineSynced, this::onOfflineSyncError)
        addSubscription(disposable)
    }

    private fun onOfflineSynced(b: Boolean?) {
        //no op
    }

    private fun onOfflineSyncError(it: Throwable) {
        it.printStackTrace()
    }
}
