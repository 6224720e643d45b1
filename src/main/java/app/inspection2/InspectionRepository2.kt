/*
 * Wraps the inspection endpoints of NetworkClient as RxJava Observables, adding the session auth
 * token, device stats and Gson-encoded JSON bodies to each request. It also holds two pure checks
 * that decide from feature strings whether a process may be edited or submitted. Most calls pass
 * through Loader.applyRetry and then either map the response to true or pull out the instruction,
 * steps or statuses inside it, while a few return the raw network Observable. Upload methods first
 * record the capture or post model through unSentFileInteractor and post to the server only inside
 * flatMap, once that record emits. Threads come from SchedulerProvider: most chains subscribe on
 * the background thread and deliver on the main thread, the background-video calls stay on the
 * background thread, and some calls set no scheduler at all. Request bodies and device stats are
 * built when a method is called, not when the returned Observable is subscribed.
 */
package app.inspection2

import api.response.InstructionResponse as InspectionInstructionResponse
import api.response.CompactStepsResponse as InspectionResultResponse
import api.response.ProcessStatusesResponse
import api.response.ReasonsResponse as SimpleResponse
import api.response.StepCountResponse
import api.response.StepsResponse
import app.filter.SchedulerProvider
import app.model.CaptureResultModel
import app.model.CompleteByUserPostModel
import app.model.CurrentProcessDataModel
import app.model.FieldValueModel
import app.model.GhostModel
import app.model.HashesRequest
import app.model.InspectionBulkModel
import app.model.InspectionBulkRequest
import app.model.InspectionNotPossibleModel
import app.model.InstructionMetaModel
import app.model.InstructionModel
import app.model.InstructionPost
import app.model.InstructionVideoPostModel
import app.model.LatLon
import app.model.PhoneStateModel
import app.model.ProcessAction
import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.model.ProcessStatusesModel
import app.model.ResumeProcessUuidHasRootModel
import app.model.SensorModel
import app.model.StepHintsToggleRequestModel
import app.model.StepModel
import app.model.StepResultModel
import app.model.SuspendStatusModel
import app.model.request.InstructionMetaRequest
import app.network.ResponseHandler as Loader
import app.network.NetworkClient
import app.session.DeviceStatsCollector
import app.session.SessionManager
import com.google.gson.Gson
import rx.Observable

/**
 * The class keeps no fields beyond these six constructor dependencies. presenterConfiguration
 * supplies the background and main schedulers, networkClient the endpoint Observables,
 * unSentFileInteractor the local records of uploads, appState the auth token, phoneStateManager
 * device stats, and systemInteractor the value written into hasRoot before a process starts.
 */
open class InspectionRepository2(
    private val presenterConfiguration: SchedulerProvider,
    private val networkClient: NetworkClient,
    private val unSentFileInteractor: SendingPresenter,
    private val appState: SessionManager,
    private val phoneStateManager: DeviceStatsCollector,
    private val systemInteractor: SystemInteractor
) {
    open fun resetProcess(
            processId: Long,
            processHash: String,
            phoneState: PhoneStateModel?,
            offlineMoment: String = "",
            attempts: Int = 1
    ): Observable<Boolean> {
        // A snapshot from the caller takes priority. Otherwise stats are collected now, at call
        // time, so resubscribing to the returned Observable sends the same charge, disk, memory
        // and phone id values again.
        val phone = phoneState ?: phoneStateManager.collectStats()
        val d = networkClient.resetProcess(phone.chargeLevel, phone.disk, phone.memory,
                phone.phoneId, processHash, appState.getAuthToken())
        // The response body is discarded. A successful emission becomes true, while an error
        // passes through map unchanged and reaches the subscriber as an error. This chain sets no
        // schedulers.
        return Loader<SimpleResponse>().applyRetry(d).map { true }
    }

    open fun backgroundVideoMeta(id: Long, uuid: String?, processUuid: String?, index: Int, subIndex: Int,
                            captureResultModel: CaptureResultModel, ghostModel: GhostModel,
                            offlineMoment: String, attempts: Int = 3): Observable<SimpleResponse> {
        // The video post body carries only the capture's hash and size. It is encoded once here
        // and shared by every emission of the flatMap below.
        val instructionVideoPostModelJson = Gson().toJson(InstructionVideoPostModel(captureResultModel.getHash(),
            captureResultModel.getSize()))
        val ghostJson = Gson().toJson(ghostModel)
        // uuid and processUuid are force-unwrapped, so a null for either throws
        // NullPointerException right here, before any Observable is returned. The unwrapped values
        // are then smart-cast to String for use inside the lambda.
        val d = unSentFileInteractor.addInstructionVideo(id, uuid!!, processUuid!!, index, subIndex, captureResultModel)
            .flatMap {
                // The post starts only after addInstructionVideo emits, and it runs once per
                // emission. The auth token is read at that moment rather than at call time, so a
                // token changed in between is the one sent.
                Loader<SimpleResponse>().applyRetry(
                    networkClient.postBackgroundVideoMeta(
                        uuid,
                        processUuid,
                        index,
                        subIndex,
                        instructionVideoPostModelJson,
                        ghostJson,
                        offlineMoment,
                        appState.getAuthToken()
                    )
                )
            }
            .subscribeOn(presenterConfiguration.backgroungThread)
            .observeOn(presenterConfiguration.backgroungThread)
        // subscribeOn covers the whole chain, including the local record. observeOn keeps delivery
        // on the background thread, so results from this chain never arrive on the main scheduler.
        return d
    }

    fun backgroundVideoMetaV2(id: Long, uuid: String?, processUuid: String?, index: Int, subIndex: Int,
                              captureResultModel: CaptureResultModel, offlineMoment: String = "",
                              attempts: Int = 2): Observable<SimpleResponse> {
        val instructionVideoPostModelJson = Gson().toJson(InstructionVideoPostModel(captureResultModel.getHash(),
            captureResultModel.getSize()))
        // Same flow as backgroundVideoMeta but without the ghost body, and with the same
        // NullPointerException for a null uuid or processUuid.
        val d = unSentFileInteractor.addInstructionVideo(id, uuid!!, processUuid!!, index, subIndex, captureResultModel)
            .flatMap {
                Loader<SimpleResponse>().applyRetry(
                    networkClient.postBackgroundVideoMetaV2(
                        uuid,
                        processUuid,
                        index,
                        subIndex,
                        instructionVideoPostModelJson,
                        offlineMoment,
                        appState.getAuthToken()
                    )
                )
            }
        // The schedulers are added after the flatMap, so both the local record and the post run on
        // the background thread and deliver there.
        return d.subscribeOn(presenterConfiguration.backgroungThread)
            .observeOn(presenterConfiguration.backgroungThread)
    }

    open fun updateProcessData(id: Long, processHash: String, secondId: Long,
                          hashes: Array<String>, processDataModel: ProcessData,
                          offlineMoment: String): Observable<Boolean> {
        // The hashes are encoded as a HashesRequest rather than as a bare JSON array.
        val hashesJson = Gson().toJson(HashesRequest(hashes))
        // Only the uuid and hasRoot of processDataModel are sent, and any other fields of
        // ProcessData are left out of this request.
        val processDataJson = Gson().toJson(ResumeProcessUuidHasRootModel(processDataModel.uuid,
            processDataModel.hasRoot))

        // The request goes to networkClient.resumeProcess. The response is reduced to true, and no
        // schedulers are set.
        return Loader<SimpleResponse>().applyRetry(
            networkClient.resumeProcess(id, secondId,
                hashesJson, processDataJson, offlineMoment, appState.getAuthToken())
        )
            .map { true }
    }

    /**
     * Calls the endpoint directly and maps the response with Loader.toObservable, without
     * applyRetry or schedulers, so it runs on the subscriber's thread. An empty list still sends a
     * request.
     */
    fun sendSensorGpsMetaBulk(inspectionBulkModel: List<InspectionBulkModel>): Observable<SimpleResponse> {
        val request = InspectionBulkRequest(inspectionBulkModel)
        return networkClient.sensorGpsMetaBulk(request, appState.getAuthToken())
            .flatMap { Loader.toObservable(it) }
    }

    open fun completeMultiStepInstruction(
        id: Long,
        processHash: String,
        instructionHash: String,
        currentProcessData: CurrentProcessDataModel? = null,
        phoneState: PhoneStateModel?,
        offlineMoment: String? = null,
        attempts: Int = 3
    ): Observable<InstructionModel> {
        // Same stats fallback as resetProcess, fixed at call time.
        val phone = phoneState ?: phoneStateManager.collectStats()
        // The schedulers are set on the raw request, which is then handed to applyRetry. The
        // caller receives only the instruction field of the response.
        val d = networkClient.completeMultiStepInstruction(
            id,
            processHash,
            instructionHash,
            phone.chargeLevel,
            phone.disk,
            phone.memory,
            phone.phoneId,
            appState.getAuthToken()
        )
            .subscribeOn(presenterConfiguration.backgroungThread)
            .observeOn(presenterConfiguration.mainThread)
        return Loader<InspectionInstructionResponse>().applyRetry(d).map { it.instruction }

    }

    open fun startInspectionProcess(
            id: Long,
            hashes: Array<String>?,
            processType: String,
            processData: ProcessData?,
            processModel: ProcessModel?,
            requiredSteps: List<String>,
            phoneState: PhoneStateModel?,
            offlineMoment: String = "",
            attempts: Int = 7
    ): Observable<StepCountResponse> {
        // A null hashes array is passed on as a null JSON argument, not as an encoded empty list.
        val hashesJson = hashes?.let { Gson().toJson(HashesRequest(it)) }
        // When processData is given, the caller's own object is modified, because also sets
        // hasRoot on it before encoding, and the caller sees the new value afterwards. A null
        // processData is replaced by a fresh ProcessData, which gets the same hasRoot value.
        val processDataJson = Gson().toJson((processData ?: ProcessData()).also {
            it.hasRoot = systemInteractor.isTrustedDevice()
        })
        val phone = phoneState ?: phoneStateManager.collectStats()
        // Device stats, id, hashes, process data and type all go in one start request. The
        // schedulers run the request on the background thread and deliver on the main thread.
        val d = networkClient.startInspection(
                phone.chargeLevel,
                phone.disk,
                phone.memory,
                phone.phoneId,
                id,
            hashesJson,
            processDataJson,
            processType,
                offlineMoment,
                appState.getAuthToken()
        )
            .subscribeOn(presenterConfiguration.backgroungThread)
            .observeOn(presenterConfiguration.mainThread)
        // The full StepCountResponse is returned unmapped, so callers read the counts from it
        // themselves.
        return Loader<StepCountResponse>().applyRetry(d)
    }

    open fun completedByUser(
        id: Long,
        processType: String,
        completed: Boolean,
        offlineMoment: String = "",
        attempts: Int = 1
    ): Observable<Boolean> {
        // completed is wrapped in CompleteByUserPostModel and passed as an object, not as JSON
        // text. This endpoint takes the token before offlineMoment.
        val d = networkClient.completeByUser(id, processType, CompleteByUserPostModel(completed),
            appState.getAuthToken(), offlineMoment)
        return Loader<SimpleResponse>().applyRetry(d).map { true }
    }

    open fun startInspectionProcessV4(
            id: Long,
            hashes: Array<String>?,
            processType: String,
            processData: ProcessData?,
            processModel: ProcessModel?,
            offlineMoment: String = "",
            attempts: Int = 3
    ): Observable<StepCountResponse> {
        // Unlike startInspectionProcess, processData is encoded as given, without setting hasRoot,
        // and no device stats are sent. A null processData encodes as the JSON literal null.
        val hashesJson = hashes?.let { Gson().toJson(HashesRequest(it)) }
        val processDataJson = Gson().toJson(processData)
        val d = networkClient.startInspectionV4(
            id,
            hashesJson,
            processDataJson,
            processType,
            offlineMoment,
            appState.getAuthToken()
        )
            .subscribeOn(presenterConfiguration.backgroungThread)
            .observeOn(presenterConfiguration.mainThread)
        return Loader<StepCountResponse>().applyRetry(d)
    }

    open fun startInspectionProcessV6(
            id: Long,
            hashes: Array<String>?,
            processType: String,
            processData: ProcessData?,
            processModel: ProcessModel?,
            requiredSteps: List<String>,
            offlineMoment: String = "",
            attempts: Int = 6
    ):Observable<StepCountResponse> {
        val hashesJson = hashes?.let { Gson().toJson(HashesRequest(it)) }
        // Same hasRoot handling as startInspectionProcess, including the change to the caller's
        // object, but no device stats are sent.
        val processDataJson = Gson().toJson((processData ?: ProcessData()).also {
            it.hasRoot = systemInteractor.isTrustedDevice()
        })
        // Here the scheduled request is built inline as the argument of applyRetry, in the same
        // order as in the other start methods.
        return Loader<StepCountResponse>().applyRetry(networkClient.startInspectionV6(
            id,
            hashesJson,
            processDataJson,
            processType,
            offlineMoment,
            appState.getAuthToken()
        ).subscribeOn(presenterConfiguration.backgroungThread)
            .observeOn(presenterConfiguration.mainThread))
    }

    open fun hideStepsHint(id: Long, attempts: Int = 1): Observable<Boolean> {
        // No body and no schedulers are used, and success maps to true.
        val d = networkClient.hideStepHint(id, appState.getAuthToken())
        return Loader<SimpleResponse>().applyRetry(d).map { true }
    }

    open fun stepHintsToggle(serviceUUID: String, enabled: Boolean, offlineMoment: String = "", attempts: Int = 1): Observable<Boolean> {
        // serviceUUID and enabled are sent as a StepHintsToggleRequestModel object rather than as
        // pre-encoded JSON. Success maps to true, and no schedulers are set.
        return Loader<SimpleResponse>().applyRetry(
            networkClient.stepHintsToggle(StepHintsToggleRequestModel(serviceUUID, enabled), offlineMoment, appState.getAuthToken())
        )
            .map { true }
    }

    open fun meta(
        id: Long,
        processHash: String,
        latLon: LatLon,
        accelerometerData: List<SensorModel>,
        magneticData: List<SensorModel>,
        pressureData: List<SensorModel>,
        lightData: List<SensorModel>,
        ghostModel: GhostModel,
        offlineMoment: String,
        attempts: Int = 4
    ): Observable<SimpleResponse> {
        // latLon.isMock is passed as a separate argument of InstructionMetaModel, next to latLon
        // itself and the four sensor lists.
        val instructionMetaRequest = InstructionMetaRequest(
            InstructionMetaModel(
                latLon,
                accelerometerData,
                magneticData,
                pressureData,
                lightData, latLon.isMock
            )
        )
        val instructionMetaRequestJson = Gson().toJson(instructionMetaRequest)
        val ghostJson = Gson().toJson(ghostModel)
        // The instruction hash and index are fixed to the literals "0" and 0 on every call. The
        // raw network Observable is returned without Loader, so the caller gets the response
        // exactly as the client emits it.
        val d = networkClient.instructionMeta(
            id,
            processHash,
            "0", 0,
            instructionMetaRequestJson,
            ghostJson,
            offlineMoment,
            appState.getAuthToken()
        ).subscribeOn(
            presenterConfiguration.backgroungThread
        ).observeOn(
            presenterConfiguration.mainThread
        )
        return d
    }

    open fun observeSteps(id: Long, secondId: Long, processType: String): Observable<List<StepModel>> {
        // The schedulers are set on the raw request, and the scheduled Observable is passed to
        // applyRetry. Only the items list of the response reaches the caller.
        val d = networkClient.steps(id, secondId, appState.getAuthToken())
            .subscribeOn(presenterConfiguration.backgroungThread)
            .observeOn(presenterConfiguration.mainThread)
            return Loader<StepsResponse>().applyRetry(
                d
            ).map { it.items }
    }

    open fun metaV3(
        id: Long,
        processHash: String,
        latLon: LatLon,
        accelerometerData: List<SensorModel>,
        magneticData: List<SensorModel>,
        pressureData: List<SensorModel>,
        lightData: List<SensorModel>,
        offlineMoment: String = "",
        attempts: Int = 3
    ): Observable<SimpleResponse> {
        val instructionMetaRequest = InstructionMetaRequest(
            InstructionMetaModel(
                latLon,
                accelerometerData,
                magneticData,
                pressureData,
                lightData, latLon.isMock
            )
        )
        val instructionMetaRequestJson = Gson().toJson(instructionMetaRequest)
        // Same body as meta but without the ghost JSON. It is sent through instructionMetaV3 with
        // the same fixed "0" and 0, and again without Loader.
        return networkClient.instructionMetaV3(
            id,
            processHash,
            "0", 0,
            instructionMetaRequestJson,
            offlineMoment,
            appState.getAuthToken()
        ).subscribeOn(
            presenterConfiguration.backgroungThread
        ).observeOn(
            presenterConfiguration.mainThread
        )
    }

    open fun suspend(
        id: Long,
        secondId: Long,
        innerProcessHash: String,
        stepHash: String,
        suspendStatusModel: SuspendStatusModel,
        offlineMoment: String = "",
        attempts: Int = 1
    ): Observable<Boolean> {

        // A one-entry map keyed by stepHash encodes as a JSON object. For stepHash "a" the body is
        // {"a": <encoded suspendStatusModel>}.
        val suspendMapJson = Gson().toJson(mapOf(Pair(stepHash, suspendStatusModel)))
        // No schedulers are set, and success maps to true.
        val d = networkClient.suspendProcess(id, secondId, suspendMapJson, offlineMoment, appState.getAuthToken())
        return Loader<SimpleResponse>().applyRetry(d).map { true }
    }

    open fun nextInstruction(id: Long, processHash: String, instructionHash: String, index: Int,
                        flag: Boolean, flag1: Boolean, flag2: Boolean, flag3: Boolean, instructionPostModel: InstructionPost, ghostModel: GhostModel,
                        offlineMoment: String, currentProcessData: CurrentProcessDataModel? = null, phoneState: PhoneStateModel?, attempts: Int = 5): Observable<InstructionModel> {
        // The post model and ghost are serialized here, before subscription. Changes made to
        // instructionPostModel afterwards reach addInstructionFile, which receives the object, but
        // not the JSON body sent to the server.
        val instructionPostModelJson = Gson().toJson(instructionPostModel)
        val ghostJson = Gson().toJson(ghostModel)
        // Stats are fixed at call time, while the auth token is read inside flatMap once the local
        // record emits.
        val phone = phoneState?: phoneStateManager.collectStats()
        // flag3, flag1 and flag2 are passed in that order, which differs from their order in this
        // method's signature. The post model object itself, not its JSON, is handed to the local
        // record.
        val d = unSentFileInteractor.addInstructionFile(id, processHash, instructionHash, index, flag,
                instructionPostModel, flag3, flag1, flag2)
                .flatMap {
                    // The post waits for addInstructionFile to emit and runs once per emission.
                    Loader<InspectionInstructionResponse>().applyRetry(
                        networkClient.postInspectionInstruction(id, processHash, instructionHash,
                            index, instructionPostModelJson, ghostJson, phone.chargeLevel, phone.disk,
                            phone.memory, phone.phoneId, offlineMoment, appState.getAuthToken())
                    )
                }
                .subscribeOn(presenterConfiguration.backgroungThread)
                .observeOn(presenterConfiguration.mainThread)
        // The whole chain, including the local record, subscribes on the background thread. The
        // instruction is extracted after the switch to the main thread.
        return d.map { it.instruction }
    }

    open fun nextInstruction(id: Long, processHash: String, currentProcessData: CurrentProcessDataModel? = null,
        offlineMoment: String? = null): Observable<InstructionModel> {
        // Fetches the next instruction with only the id and the hash, with no body, device stats
        // or local record.
        val d = networkClient.newInspectionInstruction(id, processHash,
                appState.getAuthToken())
                .subscribeOn(presenterConfiguration.backgroungThread)
                .observeOn(presenterConfiguration.mainThread)
        return Loader<InspectionInstructionResponse>().applyRetry(d).map { it.instruction }
    }

    open fun videoStepInstruction(id: Long, processHash: String, instructionHash: String, index: Int,
                             subIndex: Int, captureResultModel: CaptureResultModel,
                             ghostModel: GhostModel,
                             phoneState: PhoneStateModel?, offlineMoment: String,
                             currentProcessData: CurrentProcessDataModel? = null, attempts: Int = 5): Observable<InstructionModel> {
        val instructionVideoPostModel = InstructionVideoPostModel(captureResultModel.getHash(), captureResultModel.getSize())
        val instructionVideoPostModelJson = Gson().toJson(instructionVideoPostModel)
        val ghostJson = Gson().toJson(ghostModel)
        // Stats are fixed at call time, as in the other video methods.
        val phone = phoneState ?: phoneStateManager.collectStats()
        // The schedulers sit only on the inner post inside flatMap. This method sets none for
        // addInstructionStepVideo, so that step runs on the subscribing thread unless it chooses
        // one itself. The instruction is extracted inside flatMap.
        return unSentFileInteractor.addInstructionStepVideo(id, processHash,
            instructionHash, index, subIndex, captureResultModel)
            .flatMap {
                Loader<InspectionInstructionResponse>().applyRetry(
                    networkClient.postVideoInstruction(phone.chargeLevel, phone.disk,
                        phone.memory, phone.phoneId, id, processHash, instructionHash,
                        index, subIndex, instructionVideoPostModelJson, ghostJson, offlineMoment,
                        appState.getAuthToken()
                    ).subscribeOn(
                        presenterConfiguration.backgroungThread
                    ).observeOn(
                        presenterConfiguration.mainThread
                    )
                ).map { it.instruction }
            }
    }

    open fun videoStepInstructionV4(id: Long, processHash: String, instructionHash: String, index: Int,
                               subIndex: Int, captureResultModel: CaptureResultModel, offlineMoment: String = "",
                        currentProcessData: CurrentProcessDataModel? = null, attempts: Int = 4): Observable<InstructionModel> {
        val instructionVideoPostModel = InstructionVideoPostModel(captureResultModel.getHash(), captureResultModel.getSize())
        val instructionVideoPostModelJson = Gson().toJson(instructionVideoPostModel)
        // Same flow as videoStepInstruction, but without the ghost body or device stats. The
        // schedulers again cover only the inner post.
        return unSentFileInteractor.addInstructionStepVideo(id, processHash, instructionHash, index, subIndex, captureResultModel)
            .flatMap {
                Loader<InspectionInstructionResponse>().applyRetry(
                    networkClient.postVideoInstructionV4(
                        id,
                        processHash,
                        instructionHash,
                        index,
                        subIndex,
                        instructionVideoPostModelJson,
                        offlineMoment,
                        appState.getAuthToken()
                    ).subscribeOn(
                        presenterConfiguration.backgroungThread
                    ).observeOn(
                        presenterConfiguration.mainThread
                    )
                ).map { it.instruction }
            }
    }

    open fun nextInstructionV4(
        id: Long,
        processHash: String,
        instructionHash: String,
        index: Int,
        flag: Boolean,
        instructionPostModel: InstructionPost,
        offlineMoment: String = "",
        currentProcessData: CurrentProcessDataModel? = null,
        attempts: Int = 4
    ): Observable<InstructionModel> {
        val instructionPostModelJson = Gson().toJson(instructionPostModel)
        // addInstructionFile gets false for all three trailing flags, so this version never
        // forwards the extra flags that the long nextInstruction accepts. The schedulers cover the
        // whole chain, as in nextInstruction.
        return unSentFileInteractor.addInstructionFile(id, processHash, instructionHash, index, flag, instructionPostModel, false, false, false)
            .flatMap {
                Loader<InspectionInstructionResponse>().applyRetry(
                    networkClient.postInspectionInstructionV4(id, processHash, instructionHash, index, instructionPostModelJson,
                        offlineMoment, appState.getAuthToken())
                )
            }
            .subscribeOn(presenterConfiguration.backgroungThread)
            .observeOn(presenterConfiguration.mainThread)
            .map { it.instruction }
    }

    open fun videoStepMeta(id: Long, processHash: String, instructionHash: String, index: Int,
                      subIndex: Int, captureResultModel: CaptureResultModel,
                      ghostModel: GhostModel,
                      phoneState: PhoneStateModel?, offlineMoment: String,
                      currentProcessData: CurrentProcessDataModel? = null, attempts: Int = 3): Observable<SimpleResponse> {
        val instructionVideoPostModel = InstructionVideoPostModel(captureResultModel.getHash(), captureResultModel.getSize())
        val instructionVideoPostModelJson = Gson().toJson(instructionVideoPostModel)
        val ghostJson = Gson().toJson(ghostModel)
        // The stats snapshot is fixed at call time. The schedulers again cover only the inner
        // post, not addInstructionStepVideo.
        val phone = phoneState ?: phoneStateManager.collectStats()
        return unSentFileInteractor.addInstructionStepVideo(id, processHash,
            instructionHash, index, subIndex, captureResultModel)
                .flatMap {
                    // The meta response is returned as it comes from applyRetry, with no mapping
                    // to an instruction.
                    Loader<SimpleResponse>().applyRetry(
                        networkClient.postStepVideoMeta(id, processHash, instructionHash, index, subIndex,
                            instructionVideoPostModelJson, ghostJson, phone.chargeLevel, phone.disk, phone.memory,
                            phone.phoneId, offlineMoment, appState.getAuthToken()
                        ).subscribeOn(
                            presenterConfiguration.backgroungThread
                        ).observeOn(
                            presenterConfiguration.mainThread
                        )
                    )
                }
    }

    open fun postFormForProcess(
            id: Long,
            processHash: String,
            processModel: ProcessModel?,
            processResultModel: ProcessResultModel?,
            groupId: String,
            processFormValues: List<FieldValueModel>,
            offlineMoment: String = "",
            attempts: Int = 1
    ): Observable<Boolean> {
        // The field values are encoded as a JSON array of FieldValueModel, so an empty list still
        // goes out as [].
        val processFormValuesJson = Gson().toJson(processFormValues)
        // No schedulers are set. The endpoint takes the token before offlineMoment, and success
        // maps to true.
        val d = networkClient.postValueForProcessForm(id, processHash,
                groupId, processFormValuesJson, appState.getAuthToken(),
                offlineMoment)
        return Loader<SimpleResponse>().applyRetry(d).map { true }
    }

    open fun videoStepMetaV2(id: Long, processHash: String, instructionHash: String, index: Int,
                        subIndex: Int, captureResultModel: CaptureResultModel, offlineMoment: String = "",
                        attempts: Int = 2): Observable<SimpleResponse> {
        val instructionVideoPostModel = InstructionVideoPostModel(captureResultModel.getHash(), captureResultModel.getSize())
        val instructionVideoPostModelJson = Gson().toJson(instructionVideoPostModel)
        // The capture is recorded first, and the meta is posted only after addInstructionStepVideo
        // emits.
        return unSentFileInteractor.addInstructionStepVideo(id, processHash, instructionHash, index, subIndex, captureResultModel)
            .flatMap {
                Loader<SimpleResponse>().applyRetry(
                    networkClient.postStepVideoMetaV2(
                        id,
                        processHash,
                        instructionHash,
                        index,
                        subIndex,
                        instructionVideoPostModelJson,
                        offlineMoment,
                        appState.getAuthToken()
                    ).subscribeOn(
                        presenterConfiguration.backgroungThread
                    ).observeOn(
                        presenterConfiguration.mainThread
                    )
                )
            }
    }

    open fun postInspectionInstruction(id: Long, processHash: String, instructionHash: String, index: Int, flag: Boolean,
                                  instructionPostModel: InstructionPost, ghostModel: GhostModel,
                                  phoneState: PhoneStateModel,
                                  offlineMoment: String, currentProcessData: CurrentProcessDataModel?): Observable<InstructionModel> {
        // No Loader wrapping is used either, so the instruction is mapped straight from the raw
        // response.
        val instructionPostModelJson = Gson().toJson(instructionPostModel)
        val ghostJson = Gson().toJson(ghostModel)
        // This posts directly, without addInstructionFile, so no local record is made. phoneState
        // is required because there is no collectStats fallback.
        return networkClient.postInspectionInstruction(id, processHash, instructionHash,
                index, instructionPostModelJson, ghostJson, phoneState.chargeLevel, phoneState.disk,
                phoneState.memory, phoneState.phoneId, offlineMoment, appState.getAuthToken())
                .subscribeOn(presenterConfiguration.backgroungThread)
                .observeOn(presenterConfiguration.mainThread)
                .map { it.instruction }
    }

    open fun postStepVideoWithCurrentPhone(id: Long, processHash: String, instructionHash: String, index: Int,
                        subIndex: Int, captureResultModel: CaptureResultModel,
                        ghostModel: GhostModel,
                        offlineMoment: String,
                        currentProcessData: CurrentProcessDataModel?): Observable<InstructionModel> {

        val instructionVideoPostModel = InstructionVideoPostModel(captureResultModel.getHash(), captureResultModel.getSize())
        val instructionVideoPostModelJson = Gson().toJson(instructionVideoPostModel)
        val ghostJson = Gson().toJson(ghostModel)
        // Stats are always collected fresh here, since the method has no snapshot parameter. No
        // local record is made and no Loader is applied.
        val phone = phoneStateManager.collectStats()
        return networkClient.postVideoInstruction(phone.chargeLevel, phone.disk,
                phone.memory, phone.phoneId, id, processHash, instructionHash,
                index, subIndex, instructionVideoPostModelJson, ghostJson, offlineMoment, appState.getAuthToken())
                .subscribeOn(presenterConfiguration.backgroungThread)
                .observeOn(presenterConfiguration.mainThread)
                .map { it.instruction }
    }

    open fun postBackgroundVideo(id: Long, uuid: String?, processUuid: String?, index: Int,
                            subIndex: Int, captureResultModel: CaptureResultModel,
                            ghostModel: GhostModel,
                            offlineMoment: String): Observable<SimpleResponse> {

        val instructionVideoPostModel = InstructionVideoPostModel(captureResultModel.getHash(), captureResultModel.getSize())
        val instructionVideoPostModelJson = Gson().toJson(instructionVideoPostModel)
        val ghostJson = Gson().toJson(ghostModel)
        // Unlike backgroundVideoMeta, a null uuid or processUuid does not throw here, because each
        // is replaced by an empty string. Nothing is recorded locally and no Loader is applied,
        // and both schedulers are the background one.
        return networkClient.postBackgroundVideoMeta(uuid ?: "", processUuid ?: "",
                index, subIndex, instructionVideoPostModelJson, ghostJson, offlineMoment,
                appState.getAuthToken())
                .subscribeOn(presenterConfiguration.backgroungThread)
                .observeOn(presenterConfiguration.backgroungThread)
    }

    open fun postStepVideoWithPhoneState(id: Long, processHash: String, instructionHash: String, index: Int,
                         subIndex: Int, captureResultModel: CaptureResultModel,
                         ghostModel: GhostModel, phoneState: PhoneStateModel,
                         offlineMoment: String): Observable<SimpleResponse> {

        val instructionVideoPostModel = InstructionVideoPostModel(captureResultModel.getHash(), captureResultModel.getSize())
        val instructionVideoPostModelJson = Gson().toJson(instructionVideoPostModel)
        val ghostJson = Gson().toJson(ghostModel)
        // Posts the same meta as videoStepMeta with a required phoneState, but skips the local
        // record and Loader and returns the raw response.
        return networkClient.postStepVideoMeta(id, processHash, instructionHash, index, subIndex,
                instructionVideoPostModelJson, ghostJson, phoneState.chargeLevel, phoneState.disk, phoneState.memory,
                phoneState.phoneId, offlineMoment, appState.getAuthToken())
                .subscribeOn(presenterConfiguration.backgroungThread)
                .observeOn(presenterConfiguration.mainThread)
    }

    open fun isEditAllowed(processResultModel: ProcessResultModel?, features: List<String>): Boolean {
        // Returns true if features contain the toString() text of editForm or approveForm.
        // Otherwise it is true only when a non-null model reports getNotPossible() and
        // notPossibleProcess is absent. For example, features [] with getNotPossible() true gives
        // true, the same with notPossibleProcess added gives false, and a null model with features
        // [] gives false.
        return features.contains(ProcessAction.editForm.toString()) ||
                features.contains(ProcessAction.approveForm.toString()) ||
                (processResultModel != null && processResultModel.getNotPossible() &&
                        !features.contains(ProcessAction.notPossibleProcess.toString()))
    }

    open fun canSubmitProcess(processResultModel: ProcessResultModel, features: List<String>): Boolean {
        // The checks run in order and the first match decides. A not-possible result without the
        // notPossibleProcess feature is rejected even when approveForm or editProcessSteps is
        // granted.
        if (processResultModel.getNotPossible() &&
                !features.contains(ProcessAction.notPossibleProcess.toString())
        ) {
            return false
        }

        // Non-empty form approvals plus the approveForm feature allow submission whatever
        // needRetake is.
        if (processResultModel.getFormApprovals().isNotEmpty() &&
                features.contains(ProcessAction.approveForm.toString())
        ) {
            return true
        }

        // && binds tighter than ||, so this reads as editProcessSteps or (repeatSteps and
        // needRetake). For example, features [repeatSteps] with needRetake false gives false, and
        // the same with needRetake true gives true.
        return features.contains(ProcessAction.editProcessSteps.toString()) ||
                features.contains(ProcessAction.repeatSteps.toString()) && processResultModel.needRetake
    }

    open fun processNotPossible(id: Long, secondId: Long, processResultModel: ProcessResultModel?,
        inspectionNotPossiblePostModel: InspectionNotPossibleModel,
        offlineMoment: String = "", attempts: Int = 1): Observable<Boolean> {
        // The not-possible model is passed as an object rather than as pre-encoded JSON, and the
        // token comes before offlineMoment. Success maps to true.
        val d = networkClient.processNotPossible(id, secondId,
                inspectionNotPossiblePostModel, appState.getAuthToken(), offlineMoment)
        return Loader<SimpleResponse>().applyRetry(d).map { true }
    }

    open fun processPossible(id: Long, secondId: Long, processResultModel: ProcessResultModel?,
                        offlineMoment: String = "", attempts: Int = 1): Observable<Boolean> {
        // Mirrors processNotPossible but sends no body.
        val d = networkClient.processPossible(id, secondId, appState.getAuthToken(),
                offlineMoment)
        return Loader<SimpleResponse>().applyRetry(d).map { true }
    }

    open fun getProcessStatuses(id: Long): Observable<ProcessStatusesModel> {
        val d = networkClient.processStatuses(id, appState.getAuthToken())
    // A response whose processStatusesModel is null is filtered out, so the subscriber gets no
    // item for it rather than a null. Here the schedulers come after applyRetry and the filter, so
    // the whole chain subscribes on the background thread.
    return Loader<ProcessStatusesResponse>().applyRetry(d).map { it.processStatusesModel }
        .filter { it != null }
            .subscribeOn(presenterConfiguration.backgroungThread)
            .observeOn(presenterConfiguration.mainThread)
    }

    open fun getInspectionSteps(processHash: String): Observable<List<StepResultModel>> {
        val d = networkClient.result(processHash, appState.getAuthToken())
        // No schedulers are set, and only the steps list of the response is returned.
        return Loader<InspectionResultResponse>().applyRetry(d).map { it.steps }
    }
}
