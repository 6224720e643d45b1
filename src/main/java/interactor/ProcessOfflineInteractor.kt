/*
 * Records an inspection process's user actions offline. Starting, resuming, resetting, capturing,
 * skipping, saving forms, suspending, marking a run possible or not possible and finishing are
 * each stored as a queued query through the network-query repositories instead of being sent. Most
 * of them also update the local result through processResultInteractor. Step navigation is worked
 * out locally: saveInstruction narrows a CurrentProcessDataModel to its required steps, and
 * calculateStep picks the next step, closing the inner process once every step is completed.
 * Status screens are built by merging stored step entities, local inner processes and fetched
 * InspectionDynamicModels. toStepResults, buildOfflineProcesses and calculateStep block on
 * repository Observables while the surrounding RxJava 1 chain runs.
 */
package interactor

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.storage.InspectionProcessEntity as InnerProcessEntity
import app.storage.ProcessStepEntity
import app.storage.SettingsNetworkQueryEntity
import app.domain.error.ProcessNotFoundException
import app.field.GroupFormBuilder as FormBuilder
import app.model.CaptureResultModel
import app.model.CompleteProcessNetworkRequest
import app.model.CurrentProcessDataModel
import app.model.CurrentProcessState
import app.model.ProcessAction as Feature
import app.model.FileCounterModel
import app.model.FormApprovalModel
import app.model.FieldValueModel as FormValueModel
import app.model.GhostModel
import app.model.HelpModel
import app.model.InspectionDynamicModel
import app.model.InspectionNotPossibleModel as InspectionNotPossiblePostModel
import app.model.InsureTypeModel as InspectionTypeModel
import app.model.InstructionPost as InstructionPostModel
import app.model.LatLon
import app.model.NewProcessNetworkRequest as NewProcessQueryBody
import app.model.PhoneStateModel
import app.model.ProcessData as ProcessDataModel
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.model.ProcessStartResponse as ProcessStartResult
import app.model.ProcessStatusesModel
import app.model.InstructionModel as ProcessStep
import app.model.SensorModel as SensorDataModel
import app.model.StepHintsToggleRequestModel as StepHintsToggleModel
import app.model.StepModel
import app.model.StepResultModel
import app.model.SuspendStatusModel
import app.network.PhotoLoader as ImageLoader
import app.network.NetworkClient
import app.filter.SchedulerProvider as PresenterConfiguration
import app.inspection.InspectionNetworkQueryRepository
import app.inspection.InspectionProcessRepository as InspectionProcessNetworkQueryRepository
import app.inspection.InspectionProcessRepository2 as InspectionProcessRepository
import app.inspection.InspectionRepository
import app.inspection.ProcessRepository as ProcessStepRepository
import app.inspection.ServiceRepository
import app.inspection.SettingsNetworkQueryRepository
import api.response.StepCountResponse as ProcessStartResponse
import api.response.ReasonsResponse as SimpleResponse
import rx.Observable
import app.session.SessionManager as AppState
import app.session.DeviceStatsCollector as PhoneStateManager
import util.StringUtils
import java.util.Date
import java.util.UUID
import app.inspection2.InspectionInteractor
import app.inspection2.SendingPresenter as UnSentFileInteractor
import app.inspection2.LogInteractor
import app.inspection2.SystemInteractor
import app.inspection2.InspectionProcessService as ProcessResultInteractor
import app.model.GroupModel

/**
 * Takes sixteen collaborators and keeps each as a private property. Six of them
 * (presenterConfiguration, networkClient, unSentFileInteractor, appState, phoneStateManager and
 * systemInteractor) are also handed to BaseProcessInteractor. The repositories,
 * inspectionInteractor, logInteractor and processResultInteractor are used only by the methods of
 * this class.
 */
class ProcessOfflineInteractor(
        private val inspectionRepository: InspectionRepository,
        private val inspectionProcessRepository: InspectionProcessRepository,
        private val processStepRepository: ProcessStepRepository,
        private val inspectionProcessNetworkQueryRepository: InspectionProcessNetworkQueryRepository,
        private val serviceRepository: ServiceRepository,
        private val inspectionNetworkQueryRepository: InspectionNetworkQueryRepository,
        private val settingsNetworkQueryRepository: SettingsNetworkQueryRepository,
        private val inspectionInteractor: InspectionInteractor,
        private val presenterConfiguration: PresenterConfiguration,
        private val networkClient: NetworkClient,
        private val unSentFileInteractor: UnSentFileInteractor,
        private val appState: AppState,
        private val logInteractor: LogInteractor,
        private val systemInteractor: SystemInteractor,
        private val phoneStateManager: PhoneStateManager,
        private val processResultInteractor: ProcessResultInteractor
):BaseProcessInteractor(
        presenterConfiguration,
        networkClient,
        unSentFileInteractor,
        appState,
        phoneStateManager,
        systemInteractor
) {
    companion object {
        /**
         * Tag passed to logInteractor.log by calculateStep, both when it starts and when it
         * returns after finding every step completed.
         */
        private val TAG_LOG  = "ProcessOfflineInteractor"
    }

    /**
     * Removes the local inner process and queues a reset query for the same inspection and hash.
     * When phoneModel is null, the device state is read from phoneStateManager at call time.
     */
    override fun resetProcess(
            inspectionId: Long,
            processHash: String,
            phoneModel: PhoneStateModel?,
            offlineMoment: String,
            workerId: Int
    ): Observable<Boolean> {
        val repoQuery = inspectionProcessRepository.clearProcess(inspectionId, processHash, true)
        val networkQuery = inspectionProcessNetworkQueryRepository.saveResetProcessQuery(inspectionId, processHash, phoneModel?: phoneStateManager.getPhoneState(), workerId)
        // merge subscribes to both sources, and toList waits until both complete, so true is
        // emitted once, after the local clear and the queued reset are both done. An error from
        // either source fails the whole result.
        return Observable.merge(repoQuery, networkQuery).toList().map { true }
    }

    override fun saveCapture(
            inspectionId: Long,
            processHash: String?,
            instructionHash: String?,
            captureType: Int,
            imageOption: Int,
            captureResultModel: CaptureResultModel,
            ghostModel: GhostModel,
            offlineMoment: String,
            workerId: Int
    ): Observable<SimpleResponse> {
        // Both hashes are dereferenced with !! while the Observable is being built, so a null hash
        // throws at call time rather than through onError. Each emission of the saved query
        // becomes an empty SimpleResponse.
        return inspectionProcessNetworkQueryRepository.saveCaptureQuery(inspectionId, processHash!!, instructionHash!!, captureType, imageOption, captureResultModel, ghostModel, workerId, offlineMoment)
                .map { SimpleResponse() }
    }

    /**
     * Queues a "next instruction" query, then computes the following step from currentProcessData.
     * When the current instruction is present in that data, it also writes the instruction's local
     * result. The caller receives the next step, or null when none remains.
     */
    override fun saveNextInstruction(
            inspectionId: Long,
            processHash: String,
            instructionHash: String,
            imageOption: Int,
            isRetake: Boolean,
            stepCompleted: Boolean,
            instructionRequired: Boolean,
            isLast: Boolean,
            instructionPostModel: InstructionPostModel,
            ghostModel: GhostModel,
            offlineMoment: String,
            currentProcessData: CurrentProcessDataModel?,
            phoneState: PhoneStateModel?,
            workerId: Int
    ): Observable<ProcessStep?> {
        // The instruction is looked up before anything is saved. If currentProcessData is null or
        // holds no step with this id, instruction is null and the local result write below is
        // skipped.
        val instruction: ProcessStep? = currentProcessData?.getInstructions()?.find {
            it.getId() == instructionHash
        }
        Log.d("-->saveTrace","start save")
        // afterSave dereferences currentProcessData with !!, so a null value makes the stream fail
        // after the query has already been queued. flatMap guarantees the next step is calculated
        // only after the save has emitted.
        val save: Observable<ProcessStep?> =inspectionProcessNetworkQueryRepository.saveNextInstructionQuery(inspectionId, processHash, instructionHash, imageOption, isRetake, stepCompleted, instructionRequired, isLast, instructionPostModel, ghostModel, phoneState ?: phoneStateManager.getPhoneState(), workerId, offlineMoment)
                .flatMap { afterSave(instructionHash, currentProcessData) }
        return if (instruction != null) {
            // saveResult maps back to next, so the caller still gets the next step rather than the
            // boolean from the result save.
            save.flatMap { next -> saveResult(inspectionId, processHash, imageOption, instruction, instructionPostModel, next) }
        } else {
            save
        }
    }

    override fun getProcessStatuses(realId: Long): Observable<ProcessStatusesModel> {
        // The id is first resolved through getRealInspectionId. loadInspectionModel then loads
        // either the real inspection together with its process results or the local one.
        // hideHelpForStarted marks help hidden for each type that has a result, and
        // toProcessStatuses turns the model into the sorted status list with its itsOver flag.
        return inspectionRepository.getRealInspectionId(realId).flatMap { itId -> loadInspectionModel(realId, itId) }.map { t -> hideHelpForStarted(t) }.map { t -> toProcessStatuses(t) }
    }

    fun getOfflineProcessStatuses(inspectionId: Long, inspectionDynamicModel: InspectionDynamicModel): Observable<ProcessStatusesModel> {
        // Combines three sources: the pending complete-process requests, the status map from the
        // stored dynamic model (an empty map when none is stored), and ProcessModels built from
        // the step entities and local inner processes. zip pairs the first emission of each, so if
        // any source completes without emitting, nothing is produced.
        return Observable.zip(
                inspectionRepository.getCompleteProcessNetworkRequests(inspectionId),
                inspectionRepository.getRealInspectionId(inspectionId)
                        .flatMap { inspectionRepository.getInspectionDynamicModel(it) }
                        .map { model: InspectionDynamicModel? -> model?.getStatus() ?: emptyMap() },
                Observable.zip(
                        processStepRepository.getProcessStepEntities(inspectionId),
                        inspectionProcessRepository.getAllInnerProcesses(inspectionId)
                ) { processTypes, processes -> buildOfflineProcesses(inspectionDynamicModel, inspectionId, processTypes, processes) }
        ) { completeProcessNetworkRequests, networkProcesses, offlineProcesses ->
            mergeProcessStatuses(inspectionDynamicModel, inspectionId, completeProcessNetworkRequests, networkProcesses, offlineProcesses)
        }
    }

    override fun getCurrentStepsData(inspectionId: Long, processId: Long, processType: String): Observable<List<StepModel>> {
        // Builds one StepModel per stored instruction of this process type, in stored order.
        // inspectionId and processId play no part in the lookup.
        return processStepRepository.getInstructionsByType(processType).map { t -> toStepModelList(t) }
    }

    fun getProcessFirstPhotoHashes(processType: String): Observable<List<String>> {
        // Returns the id of every instruction of the type, in the order the repository gives them,
        // not only the first.
        return processStepRepository.getInstructionsByType(processType).map { t -> toInstructionHashes(t) }
    }

    override fun getInspectionSteps(processHash: String): Observable<List<StepResultModel>> {
        val query1 = processStepRepository.getInstructionsByProcessHash(processHash)
        val query2 = inspectionProcessNetworkQueryRepository.getRequiredSteps(processHash)
        // getRequiredSteps may emit null. filterInstructions then keeps every instruction;
        // otherwise it keeps only the listed ids, in instruction order. toStepResults adds the
        // queued photo hashes for each remaining step.
        return Observable.zip(query1, query2) { t1: List<ProcessStep>, t2: List<String>? -> filterInstructions(t1, t2) }.map { t -> toStepResults(processHash, t) }
    }

    override fun resumeProcess(
            inspectionId: Long,
            processHash: String,
            innerProcessId: Long,
            hashes: Array<String>,
            processDataModel: ProcessDataModel,
            offlineMoment: String
    ): Observable<Boolean> {
        // Offline, resuming only queues a resume query with the supplied hashes and data model.
        // Each emission of the saved query becomes true.
        return inspectionProcessNetworkQueryRepository.saveResumeProcessQuery(inspectionId, processHash, hashes, processDataModel, 1, offlineMoment)
                .map { true }
    }

    fun approveForm(
            inspectionId: Long,
            isOnline: Boolean,
            innerProcessResultModel: ProcessResultModel,
            formApprovalModel: FormApprovalModel
    ): Observable<Boolean> {
        // The approval query is keyed by the result's inner process hash. Once it is queued, the
        // approval is applied to the local result, and the stream emits whatever applyFormApproval
        // emits.
        return inspectionProcessNetworkQueryRepository.saveFormApprovalQuery(innerProcessResultModel.getInnerProcessHash(), formApprovalModel)
                .flatMap { processResultInteractor.applyFormApproval(inspectionId, isOnline, innerProcessResultModel, formApprovalModel) }
    }

    /**
     * Skips a step by marking it selected, queueing a skip query, computing the next step with
     * savePost set, and recording the skipped step as passed in the local result. The stream emits
     * the next step.
     */
    override fun skipInstruction(
            inspectionId: Long,
            processHash: String,
            instructionHash: String,
            currentProcessData: CurrentProcessDataModel?,
            phoneState: PhoneStateModel?,
            selectedHash: String?,
            workerId: Int
    ): Observable<ProcessStep?> {
        val state = phoneState ?: phoneStateManager.getPhoneState()
        // This mutation runs as soon as the method is called, before the returned Observable is
        // subscribed or the query is saved. The in-memory step therefore stays selected even if
        // the save later fails.
        currentProcessData?.getInstructions()?.find { it.getId() == instructionHash }?.setSelected(true)
        // selectedHash is passed as the requested step, so if it names a step in the list,
        // calculateStep returns that step ahead of the normal order. currentProcessData must not
        // be null at this point (!!).
        return inspectionProcessNetworkQueryRepository.saveSkipInstructionQuery(inspectionId, processHash, instructionHash, state, workerId)
                .flatMap { saveInstruction(instructionHash, currentProcessData!!, true, selectedHash) }
                .flatMap { next ->
                    processResultInteractor.saveInstructionPassed(inspectionId, true, processHash, instructionHash, next).map { next }
                }
    }

    /**
     * Builds the step list for a run, either by resuming an existing inner process (when
     * processDataModel asks for it) or by creating a new one. Both branches produce a
     * ProcessStartResponse carrying a CurrentProcessDataModel. The shared map at the end trims
     * that response against requiredSteps.
     */
    override fun startProcess(
            inspectionId: Long,
            hashes: Array<String>?,
            processType: String,
            processDataModel: ProcessDataModel?,
            processModel: ProcessModel?,
            requiredSteps: List<String>,
            phoneState: PhoneStateModel?,
            offlineMoment: String,
            workerId: Int
    ): Observable<ProcessStartResponse> {
        // A null processDataModel, or one that does not ask for resume, takes the branch that
        // creates a new inner process.
        val needResumeProcess = processDataModel?.getNeedResume() ?: false
        // These three vars are written by earlier operators in the chains below and read by later
        // ones. That works because every zip that reads them is only built inside a flatMap that
        // runs after the writes.
        var innerProcessId = 0L
        var innerProcessHash = ""
        var processUuid = ""
        val observable: Observable<ProcessStartResponse> = if (needResumeProcess && processDataModel != null) {
            // For an online run, the server-side process hash is matched to a local inner process,
            // which is created when missing. The inner process's row id is then read back before
            // the resume query is queued under the local hash.
            val resume: Observable<Boolean> = if (processDataModel.isOnline()) {
                getOrCreateInnerProcessHash(inspectionId, processDataModel.getProcessHash(), processDataModel.getInnerProcessId(), processType, requiredSteps)
                        .flatMap { mInnerProcessHash ->
                            innerProcessHash = mInnerProcessHash
                            inspectionProcessRepository.getInnerProcessId(inspectionId, mInnerProcessHash).flatMap { id ->
                                innerProcessId = id
                                resumeProcess(inspectionId, innerProcessHash, processDataModel.getInnerProcessId(), hashes ?: arrayOf(), processDataModel, offlineMoment)
                            }
                        }
            } else {
                // For an offline run, the inner id, hash and uuid are taken directly from the data
                // model, with no repository lookup.
                innerProcessId = processDataModel.getInnerProcessId()
                innerProcessHash = processDataModel.getProcessHash()
                processUuid = processDataModel.getProcessUuid()
                resumeProcess(inspectionId, processDataModel.getProcessHash(), processDataModel.getInnerProcessId(), hashes ?: arrayOf(), processDataModel, offlineMoment)
            }
            // Once the resume query is queued, five sources are zipped into the response: the
            // inspection model, the inner process's instructions, the service flag, the inspection
            // uuid and the real inspection id.
            resume.flatMap {
                Observable.zip(
                        inspectionRepository.getRemoteInspectionId(inspectionId).flatMap { id ->
                            if (id > 0L) {
                                // A positive remote id means the inspection exists remotely, so it
                                // is fetched by that id. Otherwise the local inspection is loaded
                                // by its local id.
                                inspectionInteractor.fetchInspection(id, false, this)
                            } else {
                                inspectionInteractor.loadInspection(inspectionId, true, this)
                            }
                        },
                        processStepRepository.getInstructions(inspectionId, innerProcessHash),
                        serviceRepository.isServiceEnabled(inspectionId),
                        inspectionRepository.getInspectionUuid(inspectionId),
                        inspectionRepository.getRealInspectionId(inspectionId)
                ) { inspectionDynamicModel: InspectionDynamicModel, instructions: List<ProcessStep>, serviceEnabled: Boolean, inspectionUuid: String, realInspectionId: Long ->
                    var filtered = instructions
                    // An empty requiredSteps list keeps every instruction. Otherwise only the
                    // listed ids remain, still in instruction order.
                    if (requiredSteps.isNotEmpty()) {
                        filtered = instructions.filter { requiredSteps.contains(it.getId()) }
                    }
                    var firstStepHash: String? = null
                    val response = ProcessStartResponse()
                    response.setInnerProcessId(innerProcessId)
                    // This count reflects the requiredSteps filter only. The final map at the end
                    // of the method may lower it again.
                    response.setStepsCount(filtered.size)
                    response.setInnerProcessHash(innerProcessHash)
                    // The inspection's process result is matched by comparing its inner process
                    // hash with the data model's process hash. When nothing matches, markSteps
                    // leaves every step untouched and firstStepHash stays null.
                    val resultModel = inspectionDynamicModel.getProcesses().firstOrNull { it.getInnerProcessHash() == processDataModel.getProcessHash() }
                    if (!processDataModel.getNeedResume() && resultModel != null) {
                        resultModel.getSteps()?.forEach { it.setProgress(0) }
                    }

                    // Restores the multi photo counters of done steps and remembers the first open step
                    fun markSteps(): List<ProcessStep> {
                        val marked = ArrayList<ProcessStep>(filtered.size)
                        var doneFound = false
                        // Each filtered step is kept in order, and only its multi index may
                        // change. A step counts as done when it is completed, skipped or listed in
                        // requiredSteps. Example: A done then B open gives firstStepHash null,
                        // because doneFound is already set when B is reached. A open then B done
                        // gives firstStepHash A.
                        for (step in filtered) {
                            if (resultModel != null) {
                                val stepModels = resultModel.getSteps()
                                if (stepModels != null) {
                                    val stepModel = stepModels.firstOrNull { it.getHash() == step.getId() }
                                    if (stepModel != null) {
                                        // Because of the requiredSteps check, a listed step
                                        // follows the done branch even when it is neither
                                        // completed nor skipped, so it also sets doneFound.
                                        if (!stepModel.isCompleted() && !stepModel.isSkipped() && !requiredSteps.contains(stepModel.getHash())) {
                                            if (firstStepHash == null && !doneFound) {
                                                firstStepHash = stepModel.getHash()
                                            }
                                        } else {
                                            // Only multi steps (isMulti or multi mode 1) that are
                                            // not of the form type get their counter restored. The
                                            // counter is the number of stored step results for
                                            // that hash: three saved photos give an index of 3.
                                            if ((step.isMulti() || step.getMultiMode() == 1) && step.getType() != ProcessStep.formType) {
                                                step.setCurrentMultiIndex(resultModel.getStepResults().count { it.getInstructionHash() == stepModel.getHash() })
                                            }
                                            doneFound = true
                                        }
                                    }
                                }
                            }
                            marked.add(step)
                        }
                        return marked
                    }

                    val hash = innerProcessHash
                    val steps = markSteps()
                    val instructionHashes = filtered.map { it.getId() }
                    // The data model receives the marked steps, the ids of all filtered steps and
                    // the first open step found by markSteps. firstStepHash stays null when no
                    // open step precedes a done one.
                    response.setData(CurrentProcessDataModel(hash, steps, instructionHashes, serviceEnabled, realInspectionId, "-", inspectionUuid, processUuid, firstStepHash))
                    response
                }
            }
        } else {
            // New inner processes get a hash that generateUniqueProcessHash has checked against
            // stored ones, plus a random UUID as the process uuid.
            generateUniqueProcessHash(createProcessHashUuid())
                    .flatMap { newProcessHashUuid ->
                        innerProcessHash = newProcessHashUuid.first
                        processUuid = newProcessHashUuid.second
                        // Reset before the insert, then replaced in doOnNext with the inserted row
                        // id. It falls back to 0 when the insert reports no id.
                        innerProcessId = 0L
                        val hideAfterStart = processDataModel?.isHideAfterStart() ?: false
                        // The required step ids are stored on the inner process as a JSON array
                        // string. For example, listOf("a", "b") becomes ["a","b"].
                        val requiredStepsJson = Gson().toJson(requiredSteps)
                        inspectionProcessRepository.createInnerProcess(inspectionId, innerProcessHash, processType, requiredStepsJson)
                                .doOnNext { innerProcessId = it.insertedId() ?: 0L }
                                .flatMap {
                                    val dataModel: ProcessDataModel
                                    // Without a data model, a fresh one is made that carries only
                                    // the new uuid. Otherwise the caller's own model is modified
                                    // to hold that uuid.
                                    if (processDataModel == null) {
                                        dataModel = ProcessDataModel(processUuid = processUuid)
                                    } else {
                                        processDataModel.setProcessUuid(processUuid)
                                        dataModel = processDataModel
                                    }
                                    val state = phoneState ?: phoneStateManager.getPhoneState()
                                    // The start query is queued only after the inner process row
                                    // exists, so both record the same innerProcessHash.
                                    inspectionProcessNetworkQueryRepository.saveStartProcessQuery(inspectionId, innerProcessHash, hashes, processType, dataModel, state, workerId)
                                }
                                .flatMap { processStepRepository.isProcessHidden(processType) }
                                .flatMap { isHied ->
                                    if (isHied) {
                                        // A process type that is already hidden is left as it is.
                                        // Otherwise hideAfterStart hides it both on the in-memory
                                        // ProcessModel and in storage; in every other case
                                        // visibility does not change.
                                        Observable.just(true)
                                    } else if (hideAfterStart) {
                                        processModel?.setHidden(true)
                                        processModel?.setActive(false)
                                        processStepRepository.updateProcessVisibility(true, false, processType)
                                    } else {
                                        Observable.just(true)
                                    }
                                }
                    }
                    .flatMap {
                        // Reads the new inner process's instructions together with its
                        // required-step list, service flag, inspection uuid and real id. None of
                        // these are read before the creation chain has emitted.
                        Observable.zip(
                                processStepRepository.getInstructions(inspectionId, innerProcessHash),
                                inspectionProcessNetworkQueryRepository.getRequiredStepsForInnerProcess(inspectionId, innerProcessHash),
                                serviceRepository.isServiceEnabled(inspectionId),
                                inspectionRepository.getInspectionUuid(inspectionId),
                                inspectionRepository.getRealInspectionId(inspectionId)
                        ) { instructions: List<ProcessStep>, stepHashes: List<String>?, serviceEnabled: Boolean, inspectionUuid: String, realInspectionId: Long ->
                            var filtered = instructions
                            // A null list keeps all instructions. An empty, non-null list filters
                            // every instruction out, so the response then has zero steps.
                            if (stepHashes != null) {
                                filtered = instructions.filter { stepHashes.contains(it.getId()) }
                            }
                            val response = ProcessStartResponse()
                            response.setInnerProcessId(innerProcessId)
                            response.setStepsCount(filtered.size)
                            response.setInnerProcessHash(innerProcessHash)
                            val hash = innerProcessHash
                            val instructionHashes = filtered.map { it.getId() }
                            // No first open step is given here: a new run has no stored progress
                            // to restore.
                            response.setData(CurrentProcessDataModel(hash, filtered, instructionHashes, serviceEnabled, realInspectionId, "-", inspectionUuid, processUuid, null))
                            response
                        }
                    }
        }
        // Steps whose getRequired() is true but whose id is missing from requiredSteps are
        // dropped, and every other step is kept. Example: with requiredSteps [a] and steps
        // a(required), b(required), c(not required), b is removed and the count becomes 2. With an
        // empty requiredSteps, every step flagged required is dropped.
        return observable.map { response ->
            // Optional steps that were not requested are left out
            val steps = response.getData().getInstructions().filter { !(it.getRequired() && !requiredSteps.contains(it.getId())) }
            response.getData().setInstructions(steps)
            response.setStepsCount(steps.size)
            response
        }
    }

    /**
     * Starts the run and saves its local result (saveProcessStarted). The camera starts a run under
     * this name itself, and openProcess starts one through it: the shots are recorded in that
     * result and the run's step list reads them.
     */
    override fun startInspectionProcess(id: Long, hashes: Array<String>?, processType: String, processData: ProcessDataModel?, processModel: ProcessModel?,
                                        requiredSteps: List<String>, phoneState: PhoneStateModel?, offlineMoment: String, attempts: Int): Observable<ProcessStartResponse> =
        super.startInspectionProcess(id, hashes, processType, processData, processModel, requiredSteps, phoneState, offlineMoment, attempts)
            .flatMap { response -> processResultInteractor.saveProcessStarted(id, processModel!!, processData, requiredSteps, response).map { response } }

    /**
     * Marking a process type as not completed first queues a query that reopens the inspection.
     * flatMap ensures that query is saved before the completed-state query.
     */
    override fun updateProcessCompleted(inspectionId: Long, processType: String, isCompleted: Boolean, offlineMoment: String, workerId: Int): Observable<Boolean> {
        val reopen = if (!isCompleted) inspectionNetworkQueryRepository.saveReopenInspectionQuery(inspectionId) else Observable.just(true)
        return reopen.flatMap { inspectionNetworkQueryRepository.saveProcessCompletedQuery(inspectionId, processType, isCompleted, workerId) }
                .map { true }
    }

    override fun finishInspection(inspectionId: Long, workerId: Int): Observable<Boolean> {
        // Queues the finish query, then clears the locally stored service of the inspection. The
        // result is true once both have emitted.
        return inspectionProcessNetworkQueryRepository.saveFinishInspectionQuery(inspectionId, workerId)
                .flatMap { serviceRepository.clearService(inspectionId) }
                .map { true }
    }

    override fun saveStepHintsToggle(serviceUUID: String, toggleValue: Boolean, offlineMoment: String, workerId: Int): Observable<Boolean> {
        // The step-hints toggle is stored as a settings query entity keyed "step_hints_toggle". It
        // carries the toggle as JSON, the session's user id, the worker id and the current
        // formatted date.
        val date = StringUtils.formatDate(Date())
        val json = Gson().toJson(StepHintsToggleModel(serviceUUID, toggleValue))
        val entity = SettingsNetworkQueryEntity.create("step_hints_toggle", json, appState.getUserId(), workerId, date, 1)
        return settingsNetworkQueryRepository.save(entity).map { true }
    }

    override fun saveMeta(
            inspectionId: Long,
            processHash: String,
            latLon: LatLon,
            accelerometerData: List<SensorDataModel>,
            magneticData: List<SensorDataModel>,
            pressureData: List<SensorDataModel>,
            lightData: List<SensorDataModel>,
            ghostModel: GhostModel,
            offlineMoment: String,
            workerId: Int
    ): Observable<SimpleResponse> {
        // Queues all sensor readings and the location for the process in a single meta query. Each
        // emission becomes an empty SimpleResponse.
        return inspectionProcessNetworkQueryRepository.saveMetaQuery(inspectionId, processHash, latLon, accelerometerData, magneticData, pressureData, lightData, ghostModel, workerId, offlineMoment)
                .map { SimpleResponse() }
                .doOnError { exception ->
                    val stackTrace = Log.getStackTraceString(exception)
                    // doOnError only logs: the event holds the ids, the stack trace and the
                    // message, or "no message" when the message is null. The error still reaches
                    // the subscriber afterwards.
                    logInteractor.logEvent("save meta", mapOf(
                            "inspectionId" to inspectionId,
                            "processHash" to processHash,
                            "stackTrace" to stackTrace,
                            "execption.message" to (exception.message ?: "no message")
                    ))
                }
    }

    override fun suspendStep(
            inspectionId: Long,
            processId: Long,
            innerProcessHash: String,
            stepHash: String,
            suspendStatusModel: SuspendStatusModel,
            offlineMoment: String,
            workerId: Int
    ): Observable<Boolean> {
        // The suspend status is saved into the local result first. The suspend-step query is
        // queued only after that save emits, and the result is mapped to true.
        return processResultInteractor.saveSuspendStatus(inspectionId, innerProcessHash, stepHash, suspendStatusModel)
                .flatMap { b1 -> saveSuspendQuery(inspectionId, innerProcessHash, stepHash, suspendStatusModel, offlineMoment, workerId, b1) }
                .map { true }
    }

    /**
     * Returns the step to show now, using the data model's current instruction hash. When
     * selectedHash names a step in the list, that step wins; when the current hash is null, the
     * first step is returned.
     */
    override fun getCurrentInstruction(inspectionId: Long, processHash: String, currentProcessData: CurrentProcessDataModel?, selectedHash: String?): Observable<ProcessStep?> {
        val currentHash = currentProcessData?.getCurrentInstructionHash()
        // currentProcessData!! throws at call time when no process data is loaded.
        return saveInstruction(currentHash, currentProcessData!!, processHash = selectedHash)
    }

    /**
     * Queues a combined capture-and-next query, then computes the next step. When the captured
     * instruction is known, it writes that instruction's local result and marks it passed, in that
     * order. The stream always emits the next step, which may be null.
     */
    override fun captureAndNextInstruction(
            inspectionId: Long,
            processHash: String,
            instructionHash: String,
            captureType: Int,
            imageOption: Int,
            captureResultModel: CaptureResultModel,
            ghostModel: GhostModel,
            phoneState: PhoneStateModel?,
            offlineMoment: String,
            currentProcessData: CurrentProcessDataModel?,
            workerId: Int
    ): Observable<ProcessStep?> {
        val state = phoneState ?: phoneStateManager.getPhoneState()
        val instruction: ProcessStep? = currentProcessData?.getInstructions()?.find { it.getId() == instructionHash }
        return inspectionProcessNetworkQueryRepository.saveCaptureNextQuery(inspectionId, processHash, instructionHash, captureType, imageOption, captureResultModel, ghostModel, workerId, offlineMoment, state)
                .flatMap { saveInstruction(instructionHash, currentProcessData!!) }
                .flatMap { next ->
                    if (instruction == null) {
                        Observable.just(next)
                    } else {
                        // The post model is filled only from the capture: its photo hash, path and
                        // quality.
                        val postModel = InstructionPostModel("", 0L, captureResultModel.getPhotoHash(), captureResultModel.getPhotoPath(), captureResultModel.getQuality())
                        processResultInteractor.saveInstructionResult(inspectionId, true, processHash, imageOption, instruction, postModel, next)
                                .flatMap { processResultInteractor.saveInstructionPassed(inspectionId, true, processHash, instructionHash, next) }
                                .map { next }
                    }
                }
    }

    /**
     * For a non-real id, the local inspection id is looked up first and the folder is resolved
     * from that. A real id is used directly.
     */
    fun getInspectionFolderName(inspectionId: Long, isReal: Boolean): Observable<String> {
        return if (!isReal) {
            inspectionRepository.getLocalInspectionId(inspectionId).flatMap { inspectionRepository.getInspectionFolder(it, true) }
        } else {
            inspectionRepository.getInspectionFolder(inspectionId, true)
        }
    }

    /**
     * Like captureAndNextInstruction but does not move on: only the capture query and the local
     * instruction result are saved, with no next step passed to saveInstructionResult.
     */
    override fun captureInstruction(
            inspectionId: Long,
            processHash: String,
            instructionHash: String,
            captureType: Int,
            imageOption: Int,
            captureResultModel: CaptureResultModel,
            ghostModel: GhostModel,
            phoneState: PhoneStateModel?,
            offlineMoment: String,
            currentProcessData: CurrentProcessDataModel?,
            workerId: Int
    ): Observable<SimpleResponse> {
        val instruction: ProcessStep? = currentProcessData?.getInstructions()?.find { it.getId() == instructionHash }
        val state = phoneState ?: phoneStateManager.getPhoneState()
        return inspectionProcessNetworkQueryRepository.saveCaptureInstructionQuery(inspectionId, processHash, instructionHash, captureType, imageOption, captureResultModel, ghostModel, state, workerId, offlineMoment)
                .flatMap {
                    if (instruction == null) {
                        Observable.just(true)
                    } else {
                        val postModel = InstructionPostModel("", 0L, captureResultModel.getPhotoHash(), captureResultModel.getPhotoPath(), captureResultModel.getQuality())
                        processResultInteractor.saveInstructionResult(inspectionId, true, processHash, imageOption, instruction, postModel, null)
                    }
                }
                .map { SimpleResponse() }
    }

    /**
     * Saves form field values: it resolves the inner process hash, optionally writes the local
     * form result, then queues one values query per form id. Input with no values returns true
     * without touching storage.
     */
    override fun saveProcessForm(
            inspectionId: Long,
            processHash: String,
            processModel: ProcessModel?,
            processResultModel: ProcessResultModel?,
            groupId: String,
            processFormValues: List<FormValueModel>,
            offlineMoment: String,
            workerId: Int
    ): Observable<Boolean> {
        // Values are grouped by form id, so values for forms f1, f1 and f2 produce two groups and
        // two queries below.
        val fieldForSave = processFormValues.groupBy { it.getFormId() }.filter { it.value.isNotEmpty() }
        if (fieldForSave.isEmpty()) {
            return Observable.just(true)
        }
        val date = StringUtils.formatDate(Date())
        // processResultModel is required once there is something to save (!!). For an offline
        // result, the already-queued values under its inner hash are updated in place.
        val innerHash: Observable<String> = if (!processResultModel!!.isOnline()) {
            inspectionProcessNetworkQueryRepository.updateFormValues(processResultModel.getInnerProcessHash(), processFormValues)
                    .map { processResultModel.getInnerProcessHash() }
        } else {
            // For an online result, the local inner process is looked up by process hash and type,
            // and created when missing. The formatted date serves as the seed for a new hash.
            inspectionProcessRepository.findInnerProcessHash(processHash, processResultModel.getProcessType())
                    .flatMap { getOrCreateOnlineInnerProcessHash(date, inspectionId, processResultModel, it) }
        }
        return innerHash
                .flatMap { hash ->
                    if (processModel != null) {
                        // The local form result is written only when a ProcessModel is supplied.
                        // The inner hash is then passed on unchanged.
                        processResultInteractor.saveFormResult(inspectionId, processModel, processResultModel, processFormValues).map { hash }
                    } else {
                        Observable.just(hash)
                    }
                }
                .flatMap { innerProcessHash ->
                    val queries = fieldForSave.map { (key, values) ->
                        inspectionProcessNetworkQueryRepository.saveFormValuesQuery(inspectionId, innerProcessHash, key, values, date, 1)
                    }
                    // true is emitted only after every per-form query has completed. If one fails,
                    // the whole save fails.
                    Observable.merge(queries).toList().map { true }
                }
    }

    /**
     * Fetches the inspection, then follows the queued new-process queries to move the data model
     * from the id it was started with to the inner process it became. If the final id and online
     * pair matches no process result, the stream fails with ProcessNotFoundException.
     */
    fun refreshProcessDataModel(inspectionId: Long, isReal: Boolean, processDataModel: ProcessDataModel, processType: String): Observable<ProcessDataModel> {
        return inspectionInteractor.fetchInspection(inspectionId, isReal, this).flatMap { inspectionDynamicModel ->
            Observable.zip(
                    inspectionProcessRepository.getInnerProcesses(inspectionId, processType).map { processes -> processes.associateBy { it.getInnerProcessHash() } },
                    inspectionRepository.getNewProcessNetworkQueries(inspectionId, processType)
            ) { processesByHash, newProcessNetworkQueryEntities ->
                val gson = Gson()
                var processId = processDataModel.getProcessId()
                var isOnline = processDataModel.isOnline()
                // The loop keeps going after a match, and processId and isOnline change as it
                // runs, so remapping can chain. Example: model (5, false); a query whose body
                // holds (5, false) points to offline process H with row id 9, giving (9, false). A
                // later query whose body holds (9, false) can remap again.
                for (query in newProcessNetworkQueryEntities) {
                    // Each query body is parsed as the new-process request JSON. A body without a
                    // data model, or whose model has a different id or online flag, is skipped.
                    val queryDataModel = gson.fromJson(query.getBody(), NewProcessQueryBody::class.java).getProcessDataModel()
                    if (queryDataModel != null && queryDataModel.getProcessId() == processId && queryDataModel.isOnline() == isOnline) {
                        val process = processesByHash[query.getProcessHash()]
                        if (process != null) {
                            isOnline = true
                            // An inner process marked online (getIsOnline() == 1) maps to its
                            // server id with online true. Any other inner process maps to its
                            // local row id, or 0 when that is null, with online false.
                            if (process.getIsOnline() == 1) {
                                processId = process.getRealId()
                            } else {
                                processId = process.getId() ?: 0L
                                isOnline = false
                            }
                        }
                    }
                }
                processDataModel.setProcessId(processId)
                processDataModel.setOnline(isOnline)
                if (findResultModel(inspectionDynamicModel, processId, isOnline) == null) {
                    // Throwing inside the zip function is delivered to the subscriber as onError.
                    throw ProcessNotFoundException()
                }
                processDataModel
            }
        }
    }

    /**
     * Looks for the first process result with the data model's id and online flag. The emitted
     * value is null when none matches.
     */
    fun findProcessResult(inspectionId: Long, isReal: Boolean, processDataModel: ProcessDataModel): Observable<ProcessResultModel?> {
        return inspectionInteractor.fetchInspection(inspectionId, isReal, this).map { inspectionDynamicModel ->
            inspectionDynamicModel.getProcesses().firstOrNull {
                it.getProcessId() == processDataModel.getProcessId() && it.isOnline() == processDataModel.isOnline()
            }
        }
    }

    /**
     * Counts the visible results of one process type, both in total and among those that
     * filterProcessFiles accepts. Example: five results with one hidden, three of the four visible
     * ones accepted, gives FileCounterModel(1, 4), meaning total minus ready, then total.
     */
    fun getFileCounter(inspectionDynamicModel: InspectionDynamicModel, processType: String, features: List<String>, imageLoader: ImageLoader): FileCounterModel {
        val files = inspectionDynamicModel.getProcesses().filter { it.getProcessType() == processType }
        val total = files.count { !it.isHidden() }
        val ready = filterProcessFiles(files, features, imageLoader).count { !it.isHidden() }
        return FileCounterModel(total - ready, total)
    }

    /** The runs not finished yet (those marked not possible are left to the caller). */
    fun filterFilesNeedingUpload(processFiles: List<ProcessResultModel>, features: List<String>, imageLoader: ImageLoader): List<ProcessResultModel> =
        processFiles.filter { !it.isFinished() }

    /**
     * A result counts as ready when it is finished or marked not possible, or when its form has an
     * edit group and the editForm feature is enabled.
     */
    fun filterProcessFiles(processFiles: List<ProcessResultModel>, features: List<String>, imageLoader: ImageLoader): List<ProcessResultModel> {
        return processFiles.filter { file ->
            val fields = file.getFields().map { inspectionInteractor.applyFeatures(it, features) }
            // The fields are passed through applyFeatures before the form is built. The form is
            // built for every result, even finished ones, with an empty callback.
            val editable = FormBuilder.build(fields, false, imageLoader) {}.getEditGroup() != null && features.contains(Feature.editForm.toString())
            file.isFinished() || file.isNotPossible() || editable
        }
    }

    override fun setInspectionNotPossible(
            inspectionId: Long,
            processId: Long,
            processResultModel: ProcessResultModel?,
            inspectionNotPossiblePostModel: InspectionNotPossiblePostModel,
            offlineMoment: String,
            workerId: Int
    ): Observable<Boolean> {
        // Without a process result there is nothing to mark, so true is returned with no query
        // saved.
        if (processResultModel == null) {
            return Observable.just(true)
        }
        // An online result needs a local inner process to queue against, so one is found by its
        // hash and type, or created with offlineMoment as the hash seed. An offline result already
        // has its own inner hash.
        val innerHash: Observable<String> = if (processResultModel.isOnline()) {
            inspectionProcessRepository.findInnerProcessHash(processResultModel.getInnerProcessHash(), processResultModel.getProcessType())
                    .flatMap { getOrCreateOnlineInnerProcessHash(offlineMoment, inspectionId, processResultModel, it) }
        } else {
            Observable.just(processResultModel.getInnerProcessHash())
        }
        return innerHash
                .flatMap { innerProcessHash ->
                    val date = StringUtils.formatDate(Date())
                    // The not-possible query is queued before the local result is changed. The
                    // stream emits whatever setNotPossible emits.
                    inspectionProcessNetworkQueryRepository.saveInspectionNotPossibleQuery(inspectionId, innerProcessHash, processResultModel, inspectionNotPossiblePostModel, date, workerId)
                }
                .flatMap { processResultInteractor.setNotPossible(inspectionId, processResultModel, true, inspectionNotPossiblePostModel) }
    }

    /** openProcess under the name InspectionDetailPresenter3 calls it (a form filled in before the tutorial). */
    fun prepareProcessResult(inspectionId: Long, isReal: Boolean, processModel: ProcessModel, processDataModel: ProcessDataModel?,
                             hashes: Array<String>?, requiredSteps: List<String>): Observable<ProcessStartResult> =
        openProcess(inspectionId, isReal, processModel, processDataModel, hashes, requiredSteps)

    /**
     * Prepares and starts a run for the UI: reopens a completed process type, loads the stored
     * process result, sets the form-process flag, starts the run and records it as the session's
     * current process. Everything is packed into one ProcessStartResult.
     */
    fun openProcess(
            inspectionId: Long,
            isReal: Boolean,
            processModel: ProcessModel,
            processDataModel: ProcessDataModel?,
            hashes: Array<String>?,
            requiredSteps: List<String>
    ): Observable<ProcessStartResult> {
        // A completed process type is reopened before it starts again. The reopen queries are
        // chained ahead of startInspectionProcess below.
        val reopen: Observable<Boolean> = if (processModel.isCompleted()) {
            updateProcessCompleted(inspectionId, processModel.getProcessType(), false)
        } else {
            Observable.just(true)
        }
        val resultObservable: Observable<ProcessResultModel?> = processDataModel?.let { findProcessResult(inspectionId, isReal, it) }
                ?: Observable.just(null)
        // The value emitted by prepareInspection is ignored; only the stored result, possibly
        // null, is passed on.
        return Observable.zip(inspectionInteractor.prepareInspection(inspectionId, isReal), resultObservable) { _, result -> result }
                .flatMap { result ->
                    processStepRepository.getProcessStepEntities(inspectionId).map { processStepEntities ->
                        val entity = processStepEntities.firstOrNull { it.getProcessType() == processModel.getProcessType() }
                        // A process type with no step entity, or whose entity does not have
                        // getIsFormProcess() equal to 1, is treated as not a form process.
                        processModel.setFormProcess(entity != null && entity.getIsFormProcess() == 1)
                        result
                    }
                }
                .flatMap { result ->
                    Observable.zip(
                            serviceRepository.getService(inspectionId),
                            reopen
                                    .flatMap { startInspectionProcess(inspectionId, hashes, processModel.getProcessType(), processDataModel, processModel, requiredSteps, null) },
                            inspectionInteractor.getNestedInspectionId(inspectionId)
                    ) { service, response, nestedInspectionId ->
                        val dataModel = processDataModel ?: ProcessDataModel()
                        // The data model now refers to the inner process just started. Its online
                        // flag is the inverse of isReal, and the same model is stored as the
                        // current process in the session.
                        dataModel.setProcessId(response.getInnerProcessId())
                        dataModel.setOnline(!isReal)
                        appState.setCurrentProcess(CurrentProcessState(inspectionId, isReal, processModel.getProcessType(), dataModel, response.getInnerProcessId()))
                        ProcessStartResult(result, service, response, nestedInspectionId, dataModel, processModel)
                    }
                }
    }

    override fun setInspectionPossible(
            inspectionId: Long,
            processId: Long,
            processResultModel: ProcessResultModel?,
            offlineMoment: String,
            workerId: Int
    ): Observable<Boolean> {
        // With a null result there is nothing to change, so true is returned at once.
        if (processResultModel == null) {
            return Observable.just(true)
        }
        // Resolves the inner hash the same way setInspectionNotPossible does: found or created for
        // online results, taken directly for offline ones.
        val innerHash: Observable<String> = if (processResultModel.isOnline()) {
            inspectionProcessRepository.findInnerProcessHash(processResultModel.getInnerProcessHash(), processResultModel.getProcessType())
                    .flatMap { getOrCreateOnlineInnerProcessHash(offlineMoment, inspectionId, processResultModel, it) }
        } else {
            Observable.just(processResultModel.getInnerProcessHash())
        }
        return innerHash
                .flatMap { innerProcessHash ->
                    val date = StringUtils.formatDate(Date())
                    // Queues the possible query, then clears the not-possible state on the local
                    // result, passing no not-possible model.
                    inspectionProcessNetworkQueryRepository.saveInspectionPossibleQuery(inspectionId, innerProcessHash, date, workerId)
                }
                .flatMap { processResultInteractor.setNotPossible(inspectionId, processResultModel, false, null) }
    }

    fun hasInstructionResult(processHash: String, instructionHash: String): Observable<Boolean> {
        // Reports whether a query has already been queued for this instruction of the process.
        return inspectionProcessNetworkQueryRepository.hasInstructionQuery(processHash, instructionHash)
    }

    private fun toStepModelList(list: List<ProcessStep>): MutableList<StepModel> {
        // Each step becomes a StepModel that keeps its id, its text (an empty string when null)
        // and its required flag.
        return list.map { g2: ProcessStep -> StepModel(g2.getId(), false, g2.getText() ?: "", "", false, g2.getRequired()) }.toMutableList()
    }

    private fun toInstructionHashes(list: List<ProcessStep>): List<String> {
        return list.map { t: ProcessStep -> t.getId() }
    }

    private fun filterInstructions(instructions: List<ProcessStep>, list: List<String>?): List<ProcessStep> {
        // A null list means no restriction. Otherwise instructions are kept in their own order,
        // not in the order of the list.
        return (if ((list != null)) instructions.filter { instruction -> list.contains(instruction.getId()) } else instructions)
    }

    private fun toStepResults(processHash: String, list: List<ProcessStep>): List<StepResultModel> {
        return list.map { g2 ->
            val hashesQuery = inspectionProcessNetworkQueryRepository.getPhotoHashes(processHash, g2.getId())
            // This blocks for each step until the repository emits its photo hashes.
            // toBlocking().first() throws if the source completes without emitting.
            val hashesList = hashesQuery.toBlocking().first()
            StepResultModel(g2.getId(), g2.getText() ?: "", hashesList, listOf())
        }
    }

    private fun hideHelpForStarted(l1: InspectionDynamicModel): InspectionDynamicModel {
        // Results whose type has no status entry are skipped. Every other type that has at least
        // one result gets setHideHelp(true).
        for (n4 in l1.getProcesses()) {
            val l4: ProcessModel = l1.getStatus()[n4.getProcessType()] ?: continue
            l4.setHideHelp(true)
        }
        return l1
    }

    private fun toProcessStatuses(l1: InspectionDynamicModel): ProcessStatusesModel {
        val a: Map<String, ProcessModel> = l1.getStatus()
        val list: List<ProcessResultModel> = l1.getProcesses()
        // Counts the status entries that are not ready. Results whose type has no status entry
        // count as not ready in notReadyResults.
        val notReadyCount = a.values.count { !it.isReady() }
        var allDone = true
        if (list.isNotEmpty()) {
            val notReadyResults = list.count { !(a[it.getProcessType()]?.isReady() ?: false) }
            // The run counts as done only when no result is marked not possible and the not-ready
            // results match the not-ready statuses in number. Example: statuses A (ready) and B
            // (not ready) with results [B] give 1 and 1, so done. Results [B, B] give 2 and 1, so
            // not done.
            if (list.any { it.isNotPossible() } || notReadyResults != notReadyCount) allDone = false
        } else if (notReadyCount != 0) {
            allDone = false
        }
        // Statuses are ordered by their position, and a missing position sorts as 0.
        return ProcessStatusesModel(l1.getId(), a.values.sortedWith(compareBy { a[it.getProcessType()]?.getPosition() ?: 0 }), itsOver = allDone)
    }

    private fun loadInspectionModel(l1: Long, realInspectionId: Long): Observable<InspectionDynamicModel> {
        // With a positive real id, the real inspection is loaded inactive and its processes are
        // replaced by freshly loaded results, hiding help for each result's type. Otherwise the
        // local inspection is loaded as active.
        return if (realInspectionId > 0) {
            inspectionInteractor.loadInspection(realInspectionId, processActive = false, offlineRepository = this).flatMap { model ->
                inspectionInteractor.loadProcessResults(realInspectionId, model.getProcesses()).map { items ->
                    model.setProcesses(items)
                    for (item in items) {
                        val status: ProcessModel = model.getStatus()[item.getProcessType()] ?: continue
                        status.setHideHelp(true)
                    }
                    model
                }
            }
        } else {
            inspectionInteractor.loadInspection(l1, processActive = true, offlineRepository = this)
        }
    }

    private fun buildOfflineProcesses(inspectionDynamicModel: InspectionDynamicModel, inspectionId: Long, processTypes: List<ProcessStepEntity>, processes: List<InnerProcessEntity>): List<ProcessModel> {
        // toMap keeps the last inner process seen for each type, which is enough to tell whether a
        // type has been started.
        val processesByType = processes.map { it.getProcessType() to it }.toMap()
        return processTypes.map { processEntity ->
            val hidden = processEntity.getIsHidden() == 1
            // A type counts as started only when it is not hidden and has a local inner process.
            val started = !hidden && processesByType[processEntity.getProcessType()] != null
            // A status already present in the dynamic model is returned as it is. The hidden,
            // started and steps values computed here are used only when a new model has to be
            // built.
            var model = inspectionDynamicModel.getStatus()[processEntity.getProcessType()]
            val extras = model?.getExtras()
            val suspended = model?.isSuspended() ?: false
            var steps: List<GroupModel> = emptyList()
            try {
                // Blocks once per process type while loading its step groups. A failure leaves the
                // list empty instead of failing the whole status build.
                steps = processStepRepository.getProcessSteps(inspectionId, processEntity.getProcessType()).toBlocking().first()
            } catch (e: Exception) {
                // the process keeps an empty step list
            }
            if (model == null) {
                // The entity's help text is parsed as a JSON list of HelpModel.
                val helps: List<HelpModel> = Gson().fromJson(processEntity.getHelp(), object : TypeToken<List<HelpModel>>() {}.type)
                model = ProcessModel(
                        processEntity.getProcessType(),
                        processEntity.getName(),
                        hidden,
                        started,
                        processEntity.getDescription(),
                        processEntity.getOrder(),
                        processEntity.getIcon(),
                        processEntity.getColor(),
                        processEntity.getImage(),
                        processEntity.getIsRequired() == 1,
                        processEntity.getIsRepeatable() == 1,
                        processEntity.getIsOptional() == 1,
                        helps,
                        processEntity.getGroupName(),
                        processEntity.getMinDuration(),
                        processEntity.getMaxDuration(),
                        processEntity.getStartText(),
                        false,
                        steps,
                        processEntity.getEndText(),
                        processEntity.getCompleteText(),
                        processEntity.getNotPossibleText(),
                        processEntity.getRestartText(),
                        extras,
                        suspended,
                        processEntity.getPhotoLimit(),
                        processEntity.getTitleColor(),
                        processEntity.getTextColor(),
                        processEntity.getButtonColor(),
                        processEntity.getButtonTextColor(),
                        processEntity.getIconColor(),
                        processEntity.getBackgroundColor(),
                        processEntity.getBorderColor(),
                        processEntity.getAccentColor(),
                        processEntity.getIsFormProcess() == 1
                )
            }
            model
        }
    }

    private fun mergeProcessStatuses(
            inspectionDynamicModel: InspectionDynamicModel,
            inspectionId: Long,
            completeProcessNetworkRequests: List<CompleteProcessNetworkRequest>,
            networkProcesses: Map<String, ProcessModel>,
            offlineProcesses: List<ProcessModel>
    ): ProcessStatusesModel {
        val result = ArrayList<ProcessModel>()
        // Without any network statuses, the offline models are used unchanged.
        if (networkProcesses.isEmpty()) {
            result.addAll(offlineProcesses)
        } else {
            for (offlineProcess in offlineProcesses) {
                // A ready or started offline model always wins. Otherwise the network model is
                // taken, but only when it is started; in every other case the offline model is
                // kept.
                if (offlineProcess.isReady()) {
                    result.add(offlineProcess)
                    continue
                }
                if (offlineProcess.isStarted()) {
                    result.add(offlineProcess)
                    continue
                }
                val networkProcess = networkProcesses[offlineProcess.getProcessType()]
                if (networkProcess != null && networkProcess.isStarted()) {
                    result.add(networkProcess)
                } else {
                    result.add(offlineProcess)
                }
            }
        }
        val offlineByType = offlineProcesses.associateBy { it.getProcessType() }
        // For each ready model whose network and offline copies disagree on completion, the
        // network flag is applied first. Then each pending complete request for that type
        // overrides it in list order, so the last request wins. setCompleted changes the model
        // object that is shared with the lists passed in.
        for (process in result.filter { it.isReady() }) {
            val networkProcess = networkProcesses[process.getProcessType()]
            val offlineProcess = offlineByType[process.getProcessType()]
            if (networkProcess != null && offlineProcess != null && networkProcess.isCompleted() != offlineProcess.isCompleted()) {
                process.setCompleted(networkProcess.isCompleted())
                completeProcessNetworkRequests.filter { it.getProcessType() == process.getProcessType() }
                        .forEach { process.setCompleted(it.getData().isCompleted()) }
            }
        }
        // Whether the whole inspection counts as completed depends on its type, the merged
        // statuses and the inspection's process results.
        val completeProcess = isInspectionCompleted(inspectionDynamicModel.getType(), result, inspectionDynamicModel.getProcesses())
        return ProcessStatusesModel(inspectionId, result, completeProcess)
    }

    private fun isInspectionCompleted(typeModel: InspectionTypeModel, processes: List<ProcessModel>, results: List<ProcessResultModel>): Boolean {
        var completed = false
        // Only the two listed inspection types can be completed here. Any other type returns
        // false.
        if (listOf(InspectionTypeModel.firstCompletableType, InspectionTypeModel.secondCompletableType).contains(typeModel.getType())) {
            // Completion requires that no result is marked not possible.
            if (results.size == results.filter { !it.isNotPossible() }.size) {
                val notReady = processes.filter { !it.isReady() }
                val matched = results.filter { result ->
                    !result.isNotPossible() && notReady.map { it.getProcessType() }.contains(result.getProcessType())
                }
                // Completion needs at least one not-ready process, and exactly as many possible
                // results of not-ready types as there are not-ready processes. Example: not-ready
                // [A, B] with results [A, B] gives true, results [A] gives false, and no not-ready
                // process gives false.
                var allMatched = matched.size == notReady.size && matched.isNotEmpty()
                for (process in notReady.filter { allMatched }) {
                    val sameType = results.filter { process.getProcessType() == process.getProcessType() }
                    for (result in sameType.filter { allMatched }.filter { it.isNotPossible() }) {
                        allMatched = false
                    }
                }
                if (allMatched) {
                    if (results.size == results.filter { !it.isNotPossible() }.size) {
                        completed = true
                    }
                }
            }
        }
        return completed
    }

    private fun getOrCreateInnerProcessHash(
            inspectionId: Long,
            processHash: String,
            processId: Long,
            processType: String,
            requiredSteps: List<String>,
            newInnerProcessHash: String = newProcessHash()
    ): Observable<String> {
        // When no local inner process is stored for the process hash, one is inserted with the new
        // hash and the required steps as JSON, and that hash is emitted. Otherwise the stored hash
        // is returned as is.
        return inspectionProcessRepository.getInnerProcessHash(inspectionId, processHash).flatMap { hash ->
            if (hash == null) {
                val requiredStepsJson = Gson().toJson(requiredSteps)
                inspectionProcessRepository.insertInnerProcess(inspectionId, newInnerProcessHash, processHash, processId, processType, false, requiredStepsJson)
                        .map { newInnerProcessHash }
            } else {
                Observable.just(hash)
            }
        }
    }

    // Local inner process for an online process result, created when missing
    private fun getOrCreateOnlineInnerProcessHash(offlineMoment: String, inspectionId: Long, processResultModel: ProcessResultModel, innerProcessHash: String?): Observable<String> {
        return if (innerProcessHash != null) {
            Observable.just(innerProcessHash)
        } else {
            // The new hash is derived from offlineMoment, so calls with the same moment string
            // produce the same hash.
            val mInnerProcessHash = StringUtils.toHash(offlineMoment)
            inspectionProcessRepository.insertInnerProcess(inspectionId, mInnerProcessHash, processResultModel.getInnerProcessHash(), processResultModel.getProcessId(), processResultModel.getProcessType(), true, "")
                    .map { mInnerProcessHash }
        }
    }

    private fun generateUniqueProcessHash(newProcessHashUuid: Pair<String, String>): Observable<Pair<String, String>> {
        // newProcessHash depends only on the formatted current time, so two calls within the same
        // time unit can produce the same hash. When the repository already holds the hash, this
        // recurses with a fresh pair until an unused hash is found.
        return inspectionProcessRepository.isProcessHashExists(newProcessHashUuid.first).flatMap { isExists ->
            if (isExists) generateUniqueProcessHash(createProcessHashUuid()) else Observable.just(newProcessHashUuid)
        }
    }

    private fun createProcessHashUuid(): Pair<String, String> {
        // The first value is the time-based process hash and the second is a random UUID string
        // used as the process uuid.
        return Pair(newProcessHash(), UUID.randomUUID().toString())
    }

    private fun newProcessHash(): String {
        return StringUtils.toHash(StringUtils.formatDate(Date()))
    }

    private fun findResultModel(inspectionDynamicModel: InspectionDynamicModel, processId: Long, isOnline: Boolean): ProcessResultModel? {
        // Returns the first result whose id and online flag both match, or null.
        return inspectionDynamicModel.getProcesses().firstOrNull { it.getProcessId() == processId && it.isOnline() == isOnline }
    }

    private fun saveSuspendQuery(l1: Long, innerProcessHash: String, stepHash: String, suspendStatusModel: SuspendStatusModel, offlineMoment: String, i: Int, b1: Boolean): Observable<Boolean> {
        // Queues the suspend-step query with the given ids, status and offline moment. The stream
        // emits what the repository emits.
        return inspectionProcessNetworkQueryRepository.saveSuspendStepQuery(l1, innerProcessHash, stepHash, suspendStatusModel, offlineMoment, i)
    }

    private fun afterSave(instructionHash: String, currentProcessData: CurrentProcessDataModel?): Observable<ProcessStep?> {
        // Computes the next step once the preceding save has emitted. currentProcessData must not
        // be null (!!).
        Log.d("-->saveTrace","end save")
        return saveInstruction(instructionHash, currentProcessData!!)
    }

    private fun saveResult(l1: Long, processHash: String, imageOption: Int, instruction: ProcessStep, instructionPostModel: InstructionPostModel, next: ProcessStep?): Observable<ProcessStep?> {
        // Saves the finished instruction into the local result, then passes on next unchanged.
        return processResultInteractor.saveInstructionResult(l1, true, processHash, imageOption, instruction, instructionPostModel, next).map { keepInstruction(next, it) }
    }

    private fun keepInstruction(g2: ProcessStep?, b1: Boolean): ProcessStep? {
        // Returns the step it was given, discarding the flag it receives.
        return g2
    }

    /**
     * The next step is calculated as soon as this method is called, and Observable.just only wraps
     * that result. That is why callers invoke it inside flatMap: so the calculation happens after
     * the preceding save.
     */
    private fun saveInstruction(s: String?, currentProcessData: CurrentProcessDataModel, savePost: Boolean = false, processHash: String? = null): Observable<ProcessStep?> {
        val instruction: ProcessStep?
        val requiredSteps = currentProcessData.getRequiredSteps()
        // With required steps set, navigation only runs among the instructions listed there, in
        // instruction order. Otherwise all instructions are used.
        if (requiredSteps != null && requiredSteps.isNotEmpty()) {
            val current: ProcessStep? = currentProcessData.getInstructions().find { it.getId() == s }
            // The current step is marked selected unless it is a multi step with a nonzero index.
            // For example, a multi step with two photos taken stays unselected.
            if (current != null && (!current.isMulti() || current.getCurrentMultiIndex() == 0)) {
                current.setSelected(true)
            }
            val steps = currentProcessData.getInstructions().filter { requiredSteps.contains(it.getId()) }
            instruction = calculateStep(currentProcessData.getInnerProcessHash(), steps, s, savePost, processHash)
        } else {
            instruction = calculateStep(currentProcessData.getInnerProcessHash(), currentProcessData.getInstructions(), s, savePost, processHash)
        }
        return Observable.just(instruction)
    }

    private fun calculateStep(innerProcessHash: String, instructions: List<ProcessStep>, instructionHash: String?, savePost: Boolean, processHash: String?): ProcessStep? {
        logInteractor.log(TAG_LOG, "start calculate step")
        if (processHash != null) {
            // A requested step id (selectedHash from the callers) found in the list is returned at
            // once, before any completion check.
            val requested = instructions.firstOrNull { it.getId() == processHash }
            if (requested != null) {
                return requested
            }
        }
        if (instructionHash == null) {
            // Without a current hash, navigation starts at the first instruction. The result is
            // null for an empty list.
            return instructions.firstOrNull()
        }
        var currentFound = false
        var currentIsMulti = false
        var next: ProcessStep? = null
        // The next step is the first instruction after the current one that is not completed. If
        // the current hash is not in the list, currentFound stays false and no next is found.
        for (instruction in instructions) {
            if (currentFound && !instruction.isCompleted()) {
                next = instruction
                break
            }
            if (instruction.getId() == instructionHash) {
                currentIsMulti = instruction.isMulti()
                currentFound = true
            }
        }
        // Every step is done: the inner process gets closed
        if (next == null && instructions.all { it.isCompleted() }) {
            // The inner process is closed only when savePost is set or the current step is not
            // multi. In both cases null is returned, since no step remains.
            if (savePost || !currentIsMulti) {
                // Blocks until the close completes. firstOrDefault(null) avoids an exception when
                // the repository emits nothing.
                inspectionProcessRepository.completeInnerProcess(innerProcessHash).toBlocking().firstOrDefault(null)
            }
            logInteractor.log(TAG_LOG, "end calculate step")
            return next
        }
        if (next != null) {
            return next
        }
        // Wraps around to the first incomplete instruction. Example: A done, B current and open, C
        // done gives no later step, and because B is incomplete the result is B. A open, B current
        // and done, C done gives A.
        return instructions.firstOrNull { !it.isCompleted() }
    }
}
