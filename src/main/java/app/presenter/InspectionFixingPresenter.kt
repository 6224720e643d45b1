/*
 * The screen's setters (camera interface, ids, flags, process model, hints) run before onStart,
 * which restores saved state, wires camera, permissions and sensors, then calls startProcess.
 * Control flows from startProcess through onProcessStarted or loadCurrentInstruction into
 * onNextInstruction, which hands a new step to showInstruction. The shutter or a gallery or scan
 * pick reaches onCaptured, which opens the result screen. Its answer returns through
 * onActivityResult to recordCapture, which feeds onNextInstruction again and then recordMeta. All
 * of these share instruction, stepNumber, shotsInStep, busy and retry, and every server call goes
 * through an interactor picked per access by the offline flag.
 */
package app.presenter

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.camera.core.FocusMeteringAction
import app.filter.SchedulerProvider
import app.gallery.AddPhotoOption
import app.gallery.NextStepState
import app.gallery.SelectionMenuItem
import app.gallery.VideoRatio
import app.inspection.InspectionRepository
import app.inspection.ProcessResultManager
import app.inspection2.FeedbackService
import app.inspection2.GalleryFileStorage
import app.inspection2.InspectionRepository2
import app.inspection2.LocalizedStrings
import app.inspection2.LogInteractor
import app.inspection2.MetricsReporter
import app.inspection2.PermissionHelper
import app.inspection2.SensorTracker
import app.inspection2.SystemInteractor
import app.items.Input
import app.model.CaptureResultModel
import app.model.CurrentProcessDataModel
import app.model.InstructionCommentModel
import app.model.InstructionModel
import app.model.InstructionPost
import app.model.LatLon
import app.model.Orientation
import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.model.ProcessStartResponse
import app.navigation.ProcessNavigator
import app.scan.ui.ScanListView
import app.session.DeviceStatsCollector
import app.session.SessionManager
import app.sync2.InteractorSelector
import app.util.DateFormatter
import com.google.gson.Gson
import he.CameraHintParam
import he.CameraHintResult
import interactor.ProcessOfflineInteractor
import rx.Observable
import rx.Subscription
import ve.CameraHintRouter
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Guided capture of a process's steps (InspectionFixingActivity): each step (instruction) is shown
 * with its texts, mask and hints; its photo, video, gallery picture or scanned document is
 * reviewed on the result screen and then recorded, which stores the file, queues it for upload and
 * answers with the next step. When no step is left the "all done" alert leads on to the process
 * screen. The camera itself is the FeedbackService (CameraPresenter) the screen hands over.
 */
class InspectionFixingPresenter(
    metricsReporter: MetricsReporter,
    private val permissionHelper: PermissionHelper,
    private val presenterConfiguration: SchedulerProvider,
    private val filePathInteractor: GalleryFileStorage,
    private val interactorSelector: InteractorSelector,
    systemInteractor: SystemInteractor,
    private val appState: SessionManager,
    private val sensorTracker: SensorTracker,
    private val logInteractor: LogInteractor,
    private val processInteractor: InspectionRepository2,
    processOfflineInteractor: ProcessOfflineInteractor,
    private val resourceProvider: LocalizedStrings,
    deviceStatsCollector: DeviceStatsCollector,
    processResultManager: ProcessResultManager,
    private val inspectionRepository: InspectionRepository,
) : BasePresenter<ScanListView, ProcessNavigator>(logInteractor) {

    data class Result(val instruction: InstructionModel?,
                      val currentProcessResultModel: ProcessResultModel?)

    /**
     * lateinit: setCameraInterface has to run before onStart. onDestroy only touches the camera
     * once started is true.
     */
    private lateinit var cameraInterface: FeedbackService

    /**
     * 0 means no inspection. The step menu then offers no inspection entry, and it appears at all
     * only when step choice is allowed.
     */
    private var inspectionId = 0L
    private var selectedFiles: Array<String>? = null
    private var isNewInspection = false
    private var isOffline = false
    private var savedBundle: Bundle? = null
    private var processData: ProcessData? = null
    /**
     * lateinit, and read by startProcess, loadCurrentInstruction, showInstruction and the step
     * menu, so it must be set before onStart.
     */
    private lateinit var processModel: ProcessModel
    private var isRetake = false
    private var requiredSteps: List<String> = emptyList()
    private var location: LatLon? = null
    private var appName = ""
    private var isFirstTry = false
    private var pendingStartResult: ProcessStartResponse? = null
    private var orientation = Configuration.ORIENTATION_PORTRAIT

    /**
     * Empty until a process is started or restored. startProcess starts a new process only while
     * it is empty, and loadCurrentInstruction falls back to the process type.
     */
    private var processHash = ""
    private var currentProcessData: CurrentProcessDataModel? = null
    private var instruction: InstructionModel? = null
    /**
     * One-based count of distinct steps shown. It rises only when a step with a different hash
     * appears, not when the same step is shown again.
     */
    private var stepNumber = 0
    /**
     * Starts from the start answer's count and is raised to stepNumber whenever more steps have
     * been shown than it counted.
     */
    private var stepsCount = 0
    /**
     * Captures recorded for the current step. It resets when a new step appears, and one less than
     * it is sent as the shot index.
     */
    private var shotsInStep = 0
    /**
     * Paths of recorded captures, in order. They are saved in the bundle, counted for the list
     * position, and shown by onImageFromGalleryClick.
     */
    private val takenImages = ArrayList<String>()
    /**
     * Hash of the last step whose hint opened by itself, so the same step doesn't open it again.
     */
    private var hintShownFor: String? = null
    /**
     * Step number at which the last skip happened. It is passed to the next hint and then reset to
     * 0.
     */
    private var skippedStepIndex = 0
    /**
     * Blocks the shutter and the complete button while a capture or an answer is pending.
     * onNextInstruction, onCaptured and onError clear it.
     */
    private var busy = false
    /**
     * Set in onStart; setOrientation and onDestroy check it so they don't touch the camera before
     * it is set up.
     */
    private var started = false
    private var frontCamera = false
    /**
     * Non-null only while a video records; it holds the one-second ticker's subscription.
     */
    private var recording: Subscription? = null
    /** Sensor values since the last capture, in observeSensors' order; they go with the next capture's meta. */
    private val sensorValues = List(4) { ArrayList<app.model.SensorModel>() }
    /** What onReloadClick repeats after an error: the load or the last recording of a capture. */
    private var retry: (() -> Unit)? = null

    /**
     * Resolved anew on each access, so the offline flag decides every call separately.
     */
    private val interactor: InspectionRepository2
        get() = interactorSelector.selectProcessInteractor(isOffline)

    fun setCameraInterface(cameraInterface: FeedbackService) {
        this.cameraInterface = cameraInterface
    }

    fun setInspectionId(inspectionId: Long) {
        this.inspectionId = inspectionId
    }

    /** The steps to shoot (a retake of some steps); null shoots the process from its current step. */
    fun setSelectedFiles(stepHashes: Array<String>?) {
        selectedFiles = stepHashes
    }

    fun setNewInspection(isNewInspection: Boolean) {
        this.isNewInspection = isNewInspection
    }

    fun setOfflineFlag(isOffline: Boolean) {
        this.isOffline = isOffline
    }

    fun setSavedBundle(bundle: Bundle?) {
        savedBundle = bundle
    }

    fun setProcessData(processData: ProcessData?) {
        this.processData = processData
    }

    fun setProcessModel(processModel: ProcessModel) {
        this.processModel = processModel
    }

    fun setRetake(isRetake: Boolean) {
        this.isRetake = isRetake
    }

    /** The required steps of the process (their hashes); a step not among them may be skipped. */
    fun setHints(requiredSteps: List<String>?) {
        this.requiredSteps = requiredSteps ?: emptyList()
    }

    fun setLocation(location: LatLon?) {
        this.location = location
    }

    fun setAppName(appName: String) {
        this.appName = appName
    }

    fun setFirstTry(isFirstTry: Boolean) {
        this.isFirstTry = isFirstTry
    }

    /** The answer of the process start, when the previous screen already started the process. */
    fun setPendingStartResult(startResponse: ProcessStartResponse?) {
        pendingStartResult = startResponse
    }

    /**
     * The screen's orientation (Configuration.ORIENTATION_*): the camera's capture orientation and
     * the preview's place follow it.
     */
    fun setOrientation(orientation: Int) {
        this.orientation = orientation
        // Before onStart only the value is stored, and onStart applies it to the camera.
        if (!started) return
        cameraInterface.setDraft(if (isLandscape()) Orientation.horizontal else Orientation.vertical)
        applyPreviewRatio()
    }

    fun saveState(outState: Bundle) {
        // These three values are what onStart reads back from savedBundle.
        outState.putString(STATE_PROCESS_HASH, processHash)
        outState.putInt(STATE_STEP_NUMBER, stepNumber)
        outState.putStringArrayList(STATE_TAKEN_IMAGES, takenImages)
    }

    override fun onStart() {
        super.onStart()
        started = true
        savedBundle?.let { bundle ->
            processHash = bundle.getString(STATE_PROCESS_HASH) ?: ""
            // The saved number is lowered by one because the step shown after the restore counts
            // as new and increments it again. A saved 3 becomes 2, then 3 once shown;
            // coerceAtLeast keeps a saved 0 at 0.
            stepNumber = (bundle.getInt(STATE_STEP_NUMBER, 0) - 1).coerceAtLeast(0)
            bundle.getStringArrayList(STATE_TAKEN_IMAGES)?.let { takenImages.addAll(it) }
        }
        cameraInterface.setConfiguration(presenterConfiguration)
        cameraInterface.setDraft(if (isLandscape()) Orientation.horizontal else Orientation.vertical)
        view.showScanListPosition(takenImages.size)
        view.selectScanItem()
        // The camera's item stream fills the page list on the main thread; its errors are only
        // printed.
        addSubscription(cameraInterface.getItems()
            .observeOn(presenterConfiguration.mainThread)
            .subscribe({ view.showScanListPages(it) }, { it.printStackTrace() }))
        // The camera starts only when camera and audio are both granted. A refusal or an error
        // shows the init error text instead.
        addSubscription(permissionHelper.requestCameraAndAudio()
            .subscribe({ granted ->
                if (granted) cameraInterface.start() else view.showScanListFooterText(resourceProvider.cameraErrorWhenInit)
            }, { view.showScanListFooterText(resourceProvider.cameraErrorWhenInit) }))
        sensorTracker.startSensorListening()
        // Stream i of the list fills sensorValues[i], and recordMeta later drains these lists
        // after each capture.
        sensorTracker.observeSensors().forEachIndexed { i, values -> addSubscription(values.subscribe { sensorValues[i].add(it) }) }
        // Each location update replaces the value passed in through setLocation.
        addSubscription(sensorTracker.observeLocation().subscribe({ location = it }, { it.printStackTrace() }))
        // Runs last, because its branch depends on the processHash restored above.
        startProcess()
    }

    override fun onPause() {
        super.onPause()
        // Pausing mid-recording ends the recording the way the shutter does, so the clip still
        // goes to review once the camera reports it.
        if (recording != null) stopRecording()
    }

    override fun onDestroy() {
        // Only the ticker is cancelled here. Unlike stopRecording, this sets no completion
        // listener.
        recording?.unsubscribe()
        sensorTracker.stopSensorListening()
        if (started) {
            cameraInterface.stop()
            cameraInterface.hide()
        }
        super.onDestroy()
    }

    /** Loads the step to shoot: from the start answer the previous screen passed, or from the server. */
    private fun startProcess() {
        // Set first, so onReloadClick repeats this load if it fails.
        retry = { startProcess() }
        val start = pendingStartResult
        if (start != null) {
            // Cleared so a later reload asks the server instead of reusing the same answer.
            pendingStartResult = null
            onProcessStarted(start.response)
        } else if (processHash.isEmpty()) {
            // Nothing started the process yet: it is started here (stored, and queued for the server when offline).
            view.showScanListError(resourceProvider.loading)
            addSubscription(interactor.startInspectionProcess(inspectionId, selectedFiles, processModel.processType, processData,
                processModel, requiredSteps, null)
                .observeOn(presenterConfiguration.mainThread)
                .subscribe({ onProcessStarted(it) }, { onError(it) }))
        } else {
            loadCurrentInstruction()
        }
    }

    private fun onProcessStarted(response: api.response.StepCountResponse) {
        view.hideScanListCount()
        processHash = response.hash
        currentProcessData = response.model
        stepsCount = response.countSteps
        val instructions = response.model.getInstructions()
        // With selectedFiles null every step qualifies, so the answer's first instruction is
        // shown; otherwise the first selected one is. When none qualifies, the server is asked for
        // the current step.
        val first = instructions.firstOrNull { selectedFiles?.contains(it.instructionHash) ?: true }
        if (first != null) {
            showInstruction(first)
        } else {
            loadCurrentInstruction()
        }
    }

    /** The current step, or the step with the chosen hash (offline: the interactor's selected hash). */
    private fun loadCurrentInstruction(chosenStep: String? = null) {
        // A restored or started process already has its hash; otherwise the process type is sent
        // in its place.
        if (processHash.isEmpty()) processHash = processModel.processType
        view.showScanListError(resourceProvider.loading)
        addSubscription(interactor.nextInstruction(inspectionId, processHash, currentProcessData, chosenStep)
            .subscribe({ onNextInstruction(it) }, { onError(it) }))
    }

    /** After all steps: the alert's "continue" leads on to the process screen and closes this one. */
    fun loadProcessData() {
        view.dismissCompleteAlert()
        router.openProcessFile(inspectionId, processHash, isNewInspection, isOffline, processData,
            processModel, false, isRetake, isFirstTry, selectedFiles)
        router.closeScreen()
    }

    private fun onNextInstruction(next: InstructionModel?) {
        view.hideScanListCount()
        busy = false
        // A missing step or an empty hash means the process is done: the success state shows and
        // the instruction is cleared, so later clicks that need a step do nothing.
        if (next == null || next.instructionHash.isEmpty()) {
            instruction = null
            view.showScanListGroup(NextStepState.SUCCESS)
            view.reloadScanListPage()
        } else if (next.instructionHash == instruction?.instructionHash && next.isMulti) {
            instruction = next
            showShotsCounter(next)
        } else {
            showInstruction(next)
        }
    }

    private fun showInstruction(step: InstructionModel) {
        // The step is compared with the previous one before it is replaced. The first step after a
        // start or a restore always counts as new, because instruction is null then.
        val isNewStep = step.instructionHash != instruction?.instructionHash
        instruction = step
        if (isNewStep) {
            stepNumber++
            shotsInStep = 0
        }
        // Example: with a start answer of 5 steps, showing a sixth distinct step raises stepsCount
        // to 6.
        if (stepsCount < stepNumber) stepsCount = stepNumber
        view.showScanListFooter()
        view.showScanListHeader(step.title ?: step.text)
        view.showScanListBatch(commentsOf(step), null)
        view.showScanListHint(step.maskImageUrl)
        if (step.stepType == InstructionModel.videoType) {
            view.scrollScanListBottom()
            // Video steps show 0 seconds elapsed and the max duration, or an empty max when
            // durationMaxSecs is 0 or less.
            view.showScanListPair("0", step.durationMaxSecs.takeIf { it > 0 }?.toString() ?: "")
        } else {
            view.showScanListSpinner()
            view.disableScanList()
        }
        view.showScanListItem(galleryOption(step))
        view.showNestedInspectionsButton(
            if (processModel.isStepsChoiceAllowed() || inspectionId != 0L) SelectionMenuItem.MENU else SelectionMenuItem.UNKNOWN)
        if (step.linkedFormFields().isNotEmpty()) view.showScanListCount() else view.showScanListMenu()
        if (step.hintImages.isNullOrEmpty()) view.hideScanListEmpty() else view.openScanItem()
        showShotsCounter(step)
        applyPreviewRatio()
        // The hint opens by itself only under four conditions: the step is newly shown, it has
        // hint images, its hint hasn't opened yet, and the process data doesn't hide help. Null
        // process data doesn't hide it.
        if (isNewStep && hintShownFor != step.instructionHash && !step.hintImages.isNullOrEmpty()
            && processData?.hideHelp != true) {
            hintShownFor = step.instructionHash
            openHint(step)
        }
    }

    private fun showShotsCounter(step: InstructionModel) {
        view.setScanListColumns(if (step.isMulti) shotsInStep else 0)
        if (step.isMulti) {
            // The next-step state becomes enabled once the step has max(1, min) shots. With min 0
            // or 1 one shot is enough; with min 3 it takes three.
            view.showScanListGroup(if (shotsInStep >= maxOf(1, step.min)) NextStepState.DEFAULT else NextStepState.DISABLED)
        }
    }

    private fun commentsOf(step: InstructionModel): List<InstructionCommentModel> =
        listOf(InstructionCommentModel(step.title, step.text, InstructionCommentModel.InstructionStyle.text,
            type = step.instructionType, optional = !requiredSteps.contains(step.instructionHash)))

    /**
     * Both flags give the menu; neither gives UNKNOWN, which onGalleryClick ignores.
     */
    private fun galleryOption(step: InstructionModel): AddPhotoOption = when {
        step.fromGallery && step.documentScan -> AddPhotoOption.MENU
        step.fromGallery -> AddPhotoOption.FROM_GALLERY
        step.documentScan -> AddPhotoOption.FROM_SCAN
        else -> AddPhotoOption.UNKNOWN
    }

    private fun isLandscape() = orientation == Configuration.ORIENTATION_LANDSCAPE

    private fun applyPreviewRatio() {
        // Video steps use 16:9 and others 4:3. The action is shown in landscape and removed in
        // portrait.
        val ratio = if (instruction?.stepType == InstructionModel.videoType) VideoRatio.RATIO_16_9 else VideoRatio.RATIO_4_3
        if (isLandscape()) view.showScanListAction(ratio) else view.removeScanListAction(ratio)
    }

    private fun openHint(step: InstructionModel) {
        router.openCameraHint(CameraHintParam(
            step = commentsOf(step).first(),
            pages = step.hintImages ?: emptyList(),
            stepNumber = stepNumber,
            stepsCount = stepsCount,
            orientation = he.Orientation.of(step.orientation),
            canSelectStep = processModel.isStepsChoiceAllowed(),
            inspectionId = inspectionId,
            skippedStepIndex = skippedStepIndex), REQUEST_HINT)
        // Reset after it is handed on, so only the hint right after a skip carries it.
        skippedStepIndex = 0
    }

    // ----- shooting -----

    /** The shutter: a photo, or for a video step the start / end of the recording. */
    fun onPhotoClick() {
        // With no step loaded, or a capture pending, the shutter does nothing.
        val step = instruction ?: return
        if (busy) return
        if (step.stepType == InstructionModel.videoType) {
            // For video, busy is set only at stop, so a second tap during recording reaches
            // stopRecording.
            if (recording == null) startRecording(step) else stopRecording()
        } else {
            busy = true
            view.showScanListError(resourceProvider.waiting)
            val path = filePathInteractor.newJpgPath()
            // The camera argument is 1 for the front camera and 0 for the back one, following
            // frontCamera.
            addSubscription(cameraInterface.loadAttachment(path, if (frontCamera) 1 else 0)
                .observeOn(presenterConfiguration.mainThread)
                .subscribe({ onCaptured(it) }, { onError(it) }))
        }
    }

    private fun startRecording(step: InstructionModel) {
        val path = filePathInteractor.newMp4Path()
        view.showScanListNext()
        view.showScanListPrev()
        // The new mp4 path goes to the camera before the ticker starts.
        cameraInterface.setUserText(path)
        val max = step.durationMaxSecs
        recording = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(presenterConfiguration.mainThread)
            .subscribe { seconds ->
                val elapsed = seconds + 1
                view.showScanListPair(elapsed.toString(), if (max > 0) max.toString() else "")
                // The remaining seconds never show below 0.
                if (max > 0) view.showScanListNotice((max - elapsed).coerceAtLeast(0).toString())
                // Stops once a positive max is reached: with max 10, the tenth tick stops it. With
                // max 0 the range is empty, so only the shutter, pause or skip ends it.
                if (max in 1..elapsed) stopRecording()
            }
    }

    private fun stopRecording() {
        recording?.unsubscribe()
        recording = null
        busy = true
        view.sortScanList()
        view.hideScanListSpinner()
        view.scrollScanListBottom()
        // The clip is handed on only when the camera calls back with the finished file, and busy
        // stays set until then.
        cameraInterface.setCompletionListener { onCaptured(it) }
    }

    /** A shot is taken: it is reviewed on the result screen before it is recorded. */
    private fun onCaptured(result: CaptureResultModel) {
        view.hideScanListCount()
        busy = false
        val step = instruction ?: return
        // The reviewed capture comes back through onActivityResult under REQUEST_RESULT, and only
        // RESULT_OK records it.
        router.openInstructionResult(
            commentsOf(step), result, REQUEST_RESULT, inspectionId, isNewInspection,
            step.durationMaxSecs, isOffline, processHash, step.instructionHash, stepNumber,
            step.linkedFormFields(), true, step.instructionType)
    }

    /** Stores the reviewed capture (it is queued for upload) and moves on to what the answer says. */
    private fun recordCapture(result: CaptureResultModel) {
        val step = instruction ?: return
        retry = { recordCapture(result) }
        busy = true
        view.showScanListError(resourceProvider.loadingNextStep)
        // A result whose path equals the last recorded one, as when retry repeats this call, isn't
        // counted twice.
        if (takenImages.lastOrNull() != result.getPath()) {
            takenImages.add(result.getPath())
            shotsInStep++
        }
        view.showScanListPosition(takenImages.size)
        view.showScanListTag(result.getPath())
        view.showScanListFilter(result.getPath())
        // The general forms, which the offline interactor overrides: stored and queued there, posted here.
        val ghost = app.model.GhostModel(false, "", "")
        val answer = if (step.stepType == InstructionModel.videoType) {
            interactor.videoStepInstruction(inspectionId, processHash, step.instructionHash, stepNumber,
                shotsInStep - 1, result, ghost, null, "", currentProcessData)
        } else {
            // The four flags, as the queued request names them: fromGallery, isPanorama, isScan, fromFrontCamera.
            interactor.nextInstruction(inspectionId, processHash, step.instructionHash, shotsInStep - 1,
                result.isFromGallery(), result.isPanorama(), result.isScan(), result.getCameraType() == 1, InstructionPost(result.getHash(), result.getSize(), result.getPath(),
                    result.getLeansType(), result.getZoom()), ghost, "", currentProcessData, null)
        }
        // A multi step stays until it has its max shots (none: until its complete button); the
        // offline answer already names the step after it.
        val stays = step.isMulti && (step.max == 0 || shotsInStep < step.max)
        // When stays is true, the answer is dropped and the same step comes back, which
        // onNextInstruction treats as a counter update. With max 3, the step stays after shots 1
        // and 2, and the answer is followed after shot 3. recordMeta runs after every successful
        // answer.
        addSubscription(answer.observeOn(presenterConfiguration.mainThread).subscribe({ onNextInstruction(if (stays) step else it); recordMeta() }, { onError(it) }))
    }

    /** The location and the sensor values gathered since the last capture, sent (or queued when offline) after it. */
    private fun recordMeta() {
        // Without any location, nothing is sent and the sensor values keep gathering for the next
        // capture.
        val latLon = location ?: return
        // Each list is copied and then emptied, so every value goes out with one meta call only.
        val values = sensorValues.map { ArrayList(it).also { _ -> it.clear() } }
        addSubscription(interactor.meta(inspectionId, processHash, latLon, values[0], values[1], values[2], values[3],
            app.model.GhostModel(false, "", ""), "").subscribe({}, { it.printStackTrace() }))
    }

    /** Ends a multi-shot step once it has enough shots. */
    fun onMultiIndexCompleteClick() {
        val step = instruction ?: return
        // Example: with min 2 and one shot taken, the click is ignored.
        if (busy || shotsInStep < maxOf(1, step.min)) return
        busy = true
        retry = { onMultiIndexCompleteClick() }
        view.showScanListError(resourceProvider.loadingNextStep)
        addSubscription(interactor.completeMultiStepInstruction(inspectionId, processHash, step.instructionHash,
            currentProcessData, null)
            .subscribe({ next ->
                // The answer repeats the same step when the server keeps it open: go on regardless.
                if (next?.instructionHash == step.instructionHash) instruction = null
                onNextInstruction(next)
            }, { onError(it) }))
    }

    /**
     * Clears busy so the user can act again. The footer shows the exception's message, or the
     * generic error text when it has none.
     */
    private fun onError(e: Throwable) {
        e.printStackTrace()
        busy = false
        logInteractor.log("InspectionFixing", e.toString())
        view.showScanListFooterText(e.message ?: resourceProvider.error)
    }

    fun onReloadClick() {
        view.showScanListFooter()
        (retry ?: { startProcess() }).invoke()
    }

    // ----- files from elsewhere -----

    /** The step's gallery button: a picture from the gallery, a document scan, or a menu of both. */
    fun onGalleryClick() {
        val step = instruction ?: return
        when (galleryOption(step)) {
            AddPhotoOption.MENU -> view.showScanListFiltered(listOf(AddPhotoOption.FROM_GALLERY, AddPhotoOption.FROM_SCAN))
            // FROM_PDF is handled as a gallery pick.
            AddPhotoOption.FROM_GALLERY, AddPhotoOption.FROM_PDF -> onVideoCaptureClick()
            AddPhotoOption.FROM_SCAN -> onScanClick()
            AddPhotoOption.UNKNOWN -> {}
        }
    }

    /** A picture from the device's gallery, copied into the app's folder, reviewed like a shot. */
    fun onVideoCaptureClick() {
        val target = File(filePathInteractor.newJpgPath())
        // The picked file's size and hash are read from the copy, and it goes to review flagged as
        // from the gallery.
        addSubscription(router.pickFromGallery(target)
            .observeOn(presenterConfiguration.mainThread)
            .subscribe({ file ->
                onCaptured(CaptureResultModel(file.length(), DateFormatter.fileHash(file), file.absolutePath, fromGallery = true))
            }, { onError(it) }))
    }

    fun onScanClick() {
        router.openAppScan(REQUEST_SCAN)
    }

    fun onImageFromGalleryClick() {
        // Opens nothing until at least one capture has been recorded.
        if (takenImages.isNotEmpty()) router.openInspectionFixingGallery(takenImages.toList(), stepNumber)
    }

    // ----- camera controls -----

    fun focusOnAction(action: FocusMeteringAction) {
        cameraInterface.processFrame(action, null)
    }

    /** Switches between the back and the front camera. */
    fun onVideoClick(switchCamera: Boolean, animate: Boolean) {
        // Ignored while recording, or when no switch is asked for. The flag also picks the camera
        // argument in onPhotoClick.
        if (!switchCamera || recording != null) return
        frontCamera = !frontCamera
        if (frontCamera) cameraInterface.cancel() else cameraInterface.isActive()
    }

    fun onCameraLeansChanged(lens: app.model.CameraLeansModel) {
        cameraInterface.applyConfig(lens)
    }

    /** The current flash button opens the choice of flash modes. */
    fun onFinishClick() {
        view.showScanListTop()
    }

    fun onFlashAutoClick() {
        cameraInterface.resume()
        view.selectScanItem()
    }

    fun onFlashOnClick() {
        cameraInterface.release()
        view.showScanListEmpty()
    }

    fun onFlashOffClick() {
        cameraInterface.flush()
        view.showScanListEnd()
    }

    fun onFlashTorchClick() {
        cameraInterface.pause()
        view.dismissScanList()
    }

    // ----- hints, steps, other screens -----

    fun onShowHintClick() {
        instruction?.let { openHint(it) }
    }

    fun onStepImageTooltipClick() {
        view.showScanListEmptyHint()
        onShowHintClick()
    }

    fun onTooltipClick() {
        view.hideScanListEmptyHint()
    }

    fun onNestedInspectionsClick() {
        val items = mutableListOf<SelectionMenuItem>()
        if (processModel.isStepsChoiceAllowed()) items.add(SelectionMenuItem.SELECT_STEP)
        if (inspectionId != 0L) items.add(SelectionMenuItem.SELECT_INSPECTION)
        if (items.isNotEmpty()) view.showScanListDetails(items)
    }

    fun onNestedInspectionTooltipClick() {
        view.hideNestedInspectionsTooltip()
    }

    fun openSelectStep() {
        // Passes the current step's hash (empty when there is none) and the required steps; the
        // choice returns under REQUEST_STEPS.
        router.openStepsChoice(Input(inspectionId, processHash, instruction?.instructionHash ?: "", requiredSteps), REQUEST_STEPS)
    }

    /**
     * The sheet loads the inspection from the server: offline, the camera holds the inner id, so
     * its server id is handed on.
     */
    fun onInspectionClick() {
        val serverId = if (isOffline) inspectionRepository.getInspectionIdByInner(inspectionId) else Observable.just(inspectionId)
        // The id is looked up on the background thread, and the sheet opens with it on the main
        // thread.
        addSubscription(serverId.subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.mainThread)
            .subscribe({ router.showProcessDialog(it) }, { it.printStackTrace() }))
    }

    fun onFormButtonClick() {
        val step = instruction ?: return
        router.openInstructionForm(REQUEST_FORM, inspectionId, isOffline, processHash, step.instructionHash,
            step.linkedFormFields(), isOffline, isRetake)
    }

    /** Back / close: a running recording is dropped and the screen closes. */
    fun onSkipClick() {
        recording?.unsubscribe()
        recording = null
        router.closeScreen()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_RESULT -> if (resultCode == Activity.RESULT_OK) {
                // The result screen returns the reviewed capture as JSON in the "data" extra.
                data?.getStringExtra("data")?.let { recordCapture(Gson().fromJson(it, CaptureResultModel::class.java)) }
            }
            REQUEST_SCAN -> if (resultCode == Activity.RESULT_OK) {
                data?.getStringExtra("extra_cropped_image")?.let { path ->
                    val file = File(path)
                    // A scanned document goes to review like a shot, flagged as a scan, with size
                    // and hash read from the cropped file.
                    onCaptured(CaptureResultModel(file.length(), DateFormatter.fileHash(file), path, isScan = true))
                }
            }
            // The hint screen's action is read whatever the resultCode is: it either skips the
            // step or opens the step list.
            REQUEST_HINT -> when (CameraHintRouter.getResult(data)?.action) {
                CameraHintResult.Action.SKIP_STEP -> skipStep()
                CameraHintResult.Action.HINT_LIST -> openSelectStep()
                else -> {}
            }
            REQUEST_STEPS, REQUEST_FORM -> if (resultCode == Activity.RESULT_OK) {
                // After a step choice, instruction is cleared so the chosen step counts as new and
                // raises stepNumber. After the form, the current step stays, so showing it again
                // adds no count.
                if (requestCode == REQUEST_STEPS) instruction = null
                // A returned hash asks for that step; without one, the current step is loaded.
                loadCurrentInstruction((data?.getSerializableExtra("extra") as? app.items.Output)?.instructionHash)
            }
        }
    }

    /** An optional step is left out: the process goes on with the step after it. */
    private fun skipStep() {
        val step = instruction ?: return
        // Records where the skip happened, so the next hint can show it.
        skippedStepIndex = stepNumber
        busy = true
        retry = { skipStep() }
        view.showScanListError(resourceProvider.loadingNextStep)
        // The skip uses the same completion call as ending a multi step.
        addSubscription(interactor.completeMultiStepInstruction(inspectionId, processHash, step.instructionHash,
            currentProcessData, null)
            .subscribe({ onNextInstruction(it) }, { onError(it) }))
    }

    private companion object {
        /**
         * Request codes that onActivityResult tells apart; the state keys below are the ones
         * saveState writes and onStart reads.
         */
        const val REQUEST_RESULT = 401
        const val REQUEST_SCAN = 402
        const val REQUEST_HINT = 403
        const val REQUEST_STEPS = 404
        const val REQUEST_FORM = 405
        const val STATE_PROCESS_HASH = "fixing_process_hash"
        const val STATE_STEP_NUMBER = "fixing_step_number"
        const val STATE_TAKEN_IMAGES = "fixing_taken_images"
    }
}
