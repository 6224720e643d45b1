/*
 * Maps each InspectionRepository2 action onto an abstract counterpart with its own parameter
 * names. Each override does no work of its own and passes its arguments on in the same order, with
 * attempts landing in workerId. Four instruction lookups whose counterparts emit InstructionModel?
 * are cast to Observable<InstructionModel>; the cast is unchecked and only retypes the stream. A
 * caller may use either name, and both reach the same subclass code.
 */
package interactor

import api.response.ReasonsResponse as SimpleResponse
import api.response.StepCountResponse
import app.filter.SchedulerProvider
import app.inspection2.InspectionRepository2
import app.inspection2.SendingPresenter
import app.inspection2.SystemInteractor
import app.model.CaptureResultModel
import app.model.CurrentProcessDataModel
import app.model.FieldValueModel
import app.model.GhostModel
import app.model.InspectionNotPossibleModel
import app.model.InstructionModel
import app.model.InstructionPost
import app.model.LatLon
import app.model.PhoneStateModel
import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.model.SensorModel
import app.model.StepModel
import app.model.SuspendStatusModel
import app.network.NetworkClient
import app.session.DeviceStatsCollector
import app.session.SessionManager
import rx.Observable

/**
 * The process repository under the names the offline variant gives its actions. ProcessOfflineInteractor
 * implements the abstract members (it stores each action as a query instead of posting it), and every
 * InspectionRepository2 member with an offline counterpart hands on to it, so a ProcessOfflineInteractor
 * that InteractorSelector returns as an InspectionRepository2 stores queries for the callers' calls too.
 * The trailing Int of each action (InspectionRepository2's attempts) is the API version the stored query
 * is later sent with. The offline step lookups emit null when no step is left open.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseProcessInteractor(
    presenterConfiguration: SchedulerProvider,
    networkClient: NetworkClient,
    unSentFileInteractor: SendingPresenter,
    appState: SessionManager,
    phoneStateManager: DeviceStatsCollector,
    systemInteractor: SystemInteractor
) : InspectionRepository2(presenterConfiguration, networkClient, unSentFileInteractor, appState, phoneStateManager, systemInteractor) {

    /**
     * This is the counterpart of backgroundVideoMeta. processHash and instructionHash receive its
     * uuid and processUuid, and captureType and imageOption receive its index and subIndex.
     */
    abstract fun saveCapture(inspectionId: Long, processHash: String?, instructionHash: String?, captureType: Int, imageOption: Int,
                             captureResultModel: CaptureResultModel, ghostModel: GhostModel, offlineMoment: String, workerId: Int): Observable<SimpleResponse>

    /**
     * Video meta goes through saveCapture, so the subclass's saveCapture alone decides what is
     * done with it.
     */
    override fun backgroundVideoMeta(id: Long, uuid: String?, processUuid: String?, index: Int, subIndex: Int, captureResultModel: CaptureResultModel,
                                     ghostModel: GhostModel, offlineMoment: String, attempts: Int): Observable<SimpleResponse> =
        saveCapture(id, uuid, processUuid, index, subIndex, captureResultModel, ghostModel, offlineMoment, attempts)

    /**
     * The four flags of nextInstruction arrive, in order, as isRetake, stepCompleted,
     * instructionRequired and isLast, and its index arrives as imageOption. The nullable result
     * lets the subclass emit null when no step is left open.
     */
    abstract fun saveNextInstruction(inspectionId: Long, processHash: String, instructionHash: String, imageOption: Int, isRetake: Boolean,
                                     stepCompleted: Boolean, instructionRequired: Boolean, isLast: Boolean, instructionPostModel: InstructionPost,
                                     ghostModel: GhostModel, offlineMoment: String, currentProcessData: CurrentProcessDataModel?,
                                     phoneState: PhoneStateModel?, workerId: Int): Observable<InstructionModel?>

    /**
     * The unchecked cast lets a null emitted by saveNextInstruction pass through unchanged, so
     * subscribers of this override still have to expect it.
     */
    override fun nextInstruction(id: Long, processHash: String, instructionHash: String, index: Int, flag: Boolean, flag1: Boolean, flag2: Boolean,
                                 flag3: Boolean, instructionPostModel: InstructionPost, ghostModel: GhostModel, offlineMoment: String,
                                 currentProcessData: CurrentProcessDataModel?, phoneState: PhoneStateModel?, attempts: Int): Observable<InstructionModel> =
        saveNextInstruction(id, processHash, instructionHash, index, flag, flag1, flag2, flag3, instructionPostModel, ghostModel, offlineMoment,
            currentProcessData, phoneState, attempts) as Observable<InstructionModel>

    /**
     * The steps list comes straight from the subclass; observeSteps adds nothing to it.
     */
    abstract fun getCurrentStepsData(inspectionId: Long, processId: Long, processType: String): Observable<List<StepModel>>

    /**
     * secondId arrives as processId.
     */
    override fun observeSteps(id: Long, secondId: Long, processType: String): Observable<List<StepModel>> =
        getCurrentStepsData(id, secondId, processType)

    abstract fun resumeProcess(inspectionId: Long, processHash: String, innerProcessId: Long, hashes: Array<String>,
                               processDataModel: ProcessData, offlineMoment: String): Observable<Boolean>

    /**
     * secondId arrives as innerProcessId; the hashes array and processDataModel are handed on as
     * they are.
     */
    override fun updateProcessData(id: Long, processHash: String, secondId: Long, hashes: Array<String>, processDataModel: ProcessData,
                                   offlineMoment: String): Observable<Boolean> =
        resumeProcess(id, processHash, secondId, hashes, processDataModel, offlineMoment)

    /**
     * This is the counterpart of completeMultiStepInstruction. Like the other instruction lookups,
     * it emits InstructionModel?.
     */
    abstract fun skipInstruction(inspectionId: Long, processHash: String, instructionHash: String, currentProcessData: CurrentProcessDataModel?,
                                 phoneState: PhoneStateModel?, selectedHash: String?, workerId: Int): Observable<InstructionModel?>

    /**
     * This is the same unchecked cast as in nextInstruction: an emitted null is passed on to
     * subscribers.
     */
    override fun completeMultiStepInstruction(id: Long, processHash: String, instructionHash: String, currentProcessData: CurrentProcessDataModel?,
                                              phoneState: PhoneStateModel?, offlineMoment: String?, attempts: Int): Observable<InstructionModel> =
        skipInstruction(id, processHash, instructionHash, currentProcessData, phoneState, offlineMoment, attempts) as Observable<InstructionModel>

    /**
     * The defaults apply only when startProcess is called directly. startInspectionProcess passes
     * its own offlineMoment and attempts, while a direct call without them uses an empty moment
     * and workerId 7.
     */
    abstract fun startProcess(inspectionId: Long, hashes: Array<String>?, processType: String, processDataModel: ProcessData?,
                              processModel: ProcessModel?, requiredSteps: List<String>, phoneState: PhoneStateModel?,
                              offlineMoment: String = "", workerId: Int = 7): Observable<StepCountResponse>

    override fun startInspectionProcess(id: Long, hashes: Array<String>?, processType: String, processData: ProcessData?, processModel: ProcessModel?,
                                        requiredSteps: List<String>, phoneState: PhoneStateModel?, offlineMoment: String,
                                        attempts: Int): Observable<StepCountResponse> =
        startProcess(id, hashes, processType, processData, processModel, requiredSteps, phoneState, offlineMoment, attempts)

    /**
     * As with startProcess, the defaults (an empty moment and workerId 1) only serve direct calls;
     * completedByUser passes both values itself.
     */
    abstract fun updateProcessCompleted(inspectionId: Long, processType: String, isCompleted: Boolean, offlineMoment: String = "",
                                        workerId: Int = 1): Observable<Boolean>

    override fun completedByUser(id: Long, processType: String, completed: Boolean, offlineMoment: String, attempts: Int): Observable<Boolean> =
        updateProcessCompleted(id, processType, completed, offlineMoment, attempts)

    abstract fun finishInspection(inspectionId: Long, workerId: Int): Observable<Boolean>

    /**
     * hideStepsHint has no moment to pass; it sends only the id, plus attempts as workerId.
     */
    override fun hideStepsHint(id: Long, attempts: Int): Observable<Boolean> = finishInspection(id, attempts)

    /**
     * This action is keyed by a service UUID rather than an inspection id; enabled arrives as
     * toggleValue.
     */
    abstract fun saveStepHintsToggle(serviceUUID: String, toggleValue: Boolean, offlineMoment: String, workerId: Int): Observable<Boolean>

    override fun stepHintsToggle(serviceUUID: String, enabled: Boolean, offlineMoment: String, attempts: Int): Observable<Boolean> =
        saveStepHintsToggle(serviceUUID, enabled, offlineMoment, attempts)

    /**
     * The sensor lists are handed on in the order accelerometer, magnetic, pressure, light. All
     * four share the type List<SensorModel>, so a call with two of them swapped still compiles.
     */
    abstract fun saveMeta(inspectionId: Long, processHash: String, latLon: LatLon, accelerometerData: List<SensorModel>, magneticData: List<SensorModel>,
                          pressureData: List<SensorModel>, lightData: List<SensorModel>, ghostModel: GhostModel, offlineMoment: String,
                          workerId: Int): Observable<SimpleResponse>

    override fun meta(id: Long, processHash: String, latLon: LatLon, accelerometerData: List<SensorModel>, magneticData: List<SensorModel>,
                      pressureData: List<SensorModel>, lightData: List<SensorModel>, ghostModel: GhostModel, offlineMoment: String,
                      attempts: Int): Observable<SimpleResponse> =
        saveMeta(id, processHash, latLon, accelerometerData, magneticData, pressureData, lightData, ghostModel, offlineMoment, attempts)

    abstract fun suspendStep(inspectionId: Long, processId: Long, innerProcessHash: String, stepHash: String, suspendStatusModel: SuspendStatusModel,
                             offlineMoment: String, workerId: Int): Observable<Boolean>

    /**
     * secondId becomes processId; innerProcessHash, stepHash and the suspend status keep their
     * places.
     */
    override fun suspend(id: Long, secondId: Long, innerProcessHash: String, stepHash: String, suspendStatusModel: SuspendStatusModel,
                         offlineMoment: String, attempts: Int): Observable<Boolean> =
        suspendStep(id, secondId, innerProcessHash, stepHash, suspendStatusModel, offlineMoment, attempts)

    /**
     * Unlike the other actions, this one takes no trailing Int, so no API version goes with it.
     */
    abstract fun getCurrentInstruction(inspectionId: Long, processHash: String, currentProcessData: CurrentProcessDataModel?,
                                       selectedHash: String?): Observable<InstructionModel?>

    /**
     * Again the unchecked cast leaves a null from getCurrentInstruction as it is on its way to
     * subscribers.
     */
    override fun nextInstruction(id: Long, processHash: String, currentProcessData: CurrentProcessDataModel?, offlineMoment: String?): Observable<InstructionModel> =
        getCurrentInstruction(id, processHash, currentProcessData, offlineMoment) as Observable<InstructionModel>

    /**
     * videoStepInstruction's index and subIndex arrive as captureType and imageOption. The
     * nullable result follows the other instruction lookups.
     */
    abstract fun captureAndNextInstruction(inspectionId: Long, processHash: String, instructionHash: String, captureType: Int, imageOption: Int,
                                           captureResultModel: CaptureResultModel, ghostModel: GhostModel, phoneState: PhoneStateModel?,
                                           offlineMoment: String, currentProcessData: CurrentProcessDataModel?, workerId: Int): Observable<InstructionModel?>

    /**
     * The cast only retypes the stream; a null from captureAndNextInstruction is passed through.
     */
    override fun videoStepInstruction(id: Long, processHash: String, instructionHash: String, index: Int, subIndex: Int,
                                      captureResultModel: CaptureResultModel, ghostModel: GhostModel, phoneState: PhoneStateModel?,
                                      offlineMoment: String, currentProcessData: CurrentProcessDataModel?, attempts: Int): Observable<InstructionModel> =
        captureAndNextInstruction(id, processHash, instructionHash, index, subIndex, captureResultModel, ghostModel, phoneState, offlineMoment,
            currentProcessData, attempts) as Observable<InstructionModel>

    /**
     * It takes the same parameters as captureAndNextInstruction but answers with a SimpleResponse
     * instead of the next instruction. It backs videoStepMeta.
     */
    abstract fun captureInstruction(inspectionId: Long, processHash: String, instructionHash: String, captureType: Int, imageOption: Int,
                                    captureResultModel: CaptureResultModel, ghostModel: GhostModel, phoneState: PhoneStateModel?,
                                    offlineMoment: String, currentProcessData: CurrentProcessDataModel?, workerId: Int): Observable<SimpleResponse>

    override fun videoStepMeta(id: Long, processHash: String, instructionHash: String, index: Int, subIndex: Int,
                               captureResultModel: CaptureResultModel, ghostModel: GhostModel, phoneState: PhoneStateModel?,
                               offlineMoment: String, currentProcessData: CurrentProcessDataModel?, attempts: Int): Observable<SimpleResponse> =
        captureInstruction(id, processHash, instructionHash, index, subIndex, captureResultModel, ghostModel, phoneState, offlineMoment,
            currentProcessData, attempts)

    /**
     * groupId and the form values pass through unchanged; processModel and processResultModel may
     * be null.
     */
    abstract fun saveProcessForm(inspectionId: Long, processHash: String, processModel: ProcessModel?, processResultModel: ProcessResultModel?,
                                 groupId: String, processFormValues: List<FieldValueModel>, offlineMoment: String, workerId: Int): Observable<Boolean>

    override fun postFormForProcess(id: Long, processHash: String, processModel: ProcessModel?, processResultModel: ProcessResultModel?,
                                    groupId: String, processFormValues: List<FieldValueModel>, offlineMoment: String, attempts: Int): Observable<Boolean> =
        saveProcessForm(id, processHash, processModel, processResultModel, groupId, processFormValues, offlineMoment, attempts)

    /**
     * secondId becomes processId. The not-possible model is required, while processResultModel may
     * be null.
     */
    abstract fun setInspectionNotPossible(inspectionId: Long, processId: Long, processResultModel: ProcessResultModel?,
                                          inspectionNotPossiblePostModel: InspectionNotPossibleModel, offlineMoment: String,
                                          workerId: Int): Observable<Boolean>

    override fun processNotPossible(id: Long, secondId: Long, processResultModel: ProcessResultModel?,
                                    inspectionNotPossiblePostModel: InspectionNotPossibleModel, offlineMoment: String, attempts: Int): Observable<Boolean> =
        setInspectionNotPossible(id, secondId, processResultModel, inspectionNotPossiblePostModel, offlineMoment, attempts)

    /**
     * This mirrors setInspectionNotPossible without the not-possible model; processPossible's
     * secondId becomes processId.
     */
    abstract fun setInspectionPossible(inspectionId: Long, processId: Long, processResultModel: ProcessResultModel?, offlineMoment: String,
                                       workerId: Int): Observable<Boolean>

    override fun processPossible(id: Long, secondId: Long, processResultModel: ProcessResultModel?, offlineMoment: String,
                                 attempts: Int): Observable<Boolean> =
        setInspectionPossible(id, secondId, processResultModel, offlineMoment, attempts)
}
