/*
 * Sends inspection creation and status requests to the server. Request models are serialised with
 * Gson and passed to NetworkClient along with the session's auth token. Most calls go through
 * ResponseHandler.applyRetry; completeInspection returns the raw network call. The newInspection
 * variants differ in request body and follow-up: V2 and V3 post field values after creation, and
 * V5 loads the created inspection. createInspectionRequest chains creation with posting the
 * insured person and insured object through InspectionInteractor. No method here reads its
 * apiVersion parameter.
 */
package app.inspection2

import api.response.IdDataResponse
import api.response.ReasonsResponse
import api.response.UserIdResponse
import app.filter.SchedulerProvider
import app.model.ApprovalCommitPostModel
import app.model.FieldValueModel
import app.model.InspectionNotPossibleModel
import app.model.InsureObjectModel
import app.model.NewInspectionRequestModel
import app.model.PhoneStateModel
import app.model.request.InsureObject
import app.model.request.InsureObjectAuto
import app.model.request.InsureObjectAutoCar
import app.model.request.NewInspectionRequest
import app.model.request.NewInspectionRequestV3
import app.network.NetworkClient
import app.network.ResponseHandler
import app.session.DeviceStatsCollector
import app.session.SessionManager
import com.google.gson.Gson
import rx.Observable

open class InspectionRepository constructor(
        private val networkClient: NetworkClient,
        private val appState: SessionManager,
        private val presenterConfiguration: SchedulerProvider,
        private val phoneStateManager: DeviceStatsCollector,
        private val inspectionInteractor: InspectionInteractor
) : BaseInteractor() {

    /**
     * Creates the inspection, then posts the field values to the new id and emits that id once the
     * post emits. Here offlineMoment goes only to the value post, not to the creation call.
     */
    open fun newInspectionV2(requestModel: NewInspectionRequestModel, list: List<FieldValueModel>, offlineMoment: String = "", apiVersion: Int = 2): Observable<Long> {

        // Holds the id from the creation response so the final map emits it instead of the post's
        // response. Since it is local, concurrent calls do not share it.
        var inspectionId = 0L

        // A missing serviceModel sends serviceId 0.
        val newInspectionRequest = NewInspectionRequestV3(
                insureObject = InsureObject(insureObjectAuto = InsureObjectAuto(year = requestModel.objectRequestModel.autoParams.year,
                        insureObjectAutoCar = InsureObjectAutoCar(generationId = requestModel.objectRequestModel.autoParams.generationId))),
                serviceId = requestModel.serviceModel?.id ?: 0,
                companyId = requestModel.companyId
        )

        val gson = Gson()
        val body = gson.toJson(newInspectionRequest)
        // The list is serialised when the method is called, so later changes to it are not sent.
        val fieldValueModelsJson = gson.toJson(list)

        return ResponseHandler<UserIdResponse>().applyRetry(networkClient.newInspectionV2(body, appState.getAuthToken()))
                .flatMap { t ->
                    inspectionId = t.id
                    // Only the creation call is wrapped in applyRetry; this value post is not.
                    networkClient.postValueForNewInspection(inspectionId, fieldValueModelsJson, appState.getAuthToken(), offlineMoment)
                }
                .map { inspectionId }
    }

    /**
     * The chain runs four steps in order. It creates the inspection via the V3 endpoint with an
     * empty offlineMoment and writes the id back into requestModel, mutating the caller's model.
     * It then posts the insured person, then the insured object. The caller receives whatever
     * postInsuredObject emits, with work subscribed on subscribeThread and observed on mainThread.
     */
    fun createInspectionRequest(requestModel: NewInspectionRequestModel): Observable<ReasonsResponse> {

        val newInspectionRequest = NewInspectionRequestV3(
                insureObject = InsureObject(insureObjectAuto = InsureObjectAuto(year = requestModel.objectRequestModel.autoParams.year,
                        insureObjectAutoCar = InsureObjectAutoCar(generationId = requestModel.objectRequestModel.autoParams.generationId))),
                serviceId = requestModel.serviceModel?.id ?: 0,
                companyId = requestModel.companyId
        )

        val body = Gson().toJson(newInspectionRequest)

        return ResponseHandler<UserIdResponse>().applyRetry(networkClient.newInspectionV3(body, "", appState.getAuthToken()))
                .map { t ->
                    t.id
                }
                .doOnNext { inspectionId ->
                    requestModel.inspectionId = inspectionId
                }
                .flatMap {
                    // Reads the id from requestModel, which depends on the doOnNext above having
                    // run first.
                    inspectionInteractor.postInsured(requestModel.inspectionId, requestModel.insuredModel)
                }
                .flatMap {
                    // If autoModel is null these assignments are skipped, and a null autoModel is
                    // posted. Null document fields become empty strings.
                    requestModel.autoModel?.vehiclePassport = requestModel.carDocumentsModel.vehiclePassport ?: ""
                    requestModel.autoModel?.registrationNumber = requestModel.carDocumentsModel.registrationNumber ?: ""
                    requestModel.autoModel?.vin = requestModel.carDocumentsModel.vin ?: ""
                    requestModel.autoModel?.vehiclePassport = requestModel.carDocumentsModel.vehiclePassport ?: ""
                    requestModel.autoModel?.registrationNumber = requestModel.carDocumentsModel.registrationNumber ?: ""
                    requestModel.autoModel?.vin = requestModel.carDocumentsModel.vin ?: ""
                    inspectionInteractor.postInsuredObject(requestModel.inspectionId, InsureObjectModel(autoModel = requestModel.autoModel))
                }
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.mainThread)
    }

    /**
     * The reverse of V2 for offlineMoment: it is sent with the creation call, while the value post
     * receives an empty string.
     */
    open fun newInspectionV3(requestModel: NewInspectionRequestModel, list: List<FieldValueModel>, offlineMoment: String = "", apiVersion: Int = 3): Observable<Long> {

        var inspectionId = 0L

        val newInspectionRequest = NewInspectionRequestV3(
                insureObject = InsureObject(insureObjectAuto = InsureObjectAuto(year = requestModel.objectRequestModel.autoParams.year,
                        insureObjectAutoCar = InsureObjectAutoCar(generationId = requestModel.objectRequestModel.autoParams.generationId))),
                serviceId = requestModel.serviceModel?.id ?: 0,
                companyId = requestModel.companyId
        )

        val gson = Gson()
        val body = gson.toJson(newInspectionRequest)
        val fieldValueModelsJson = gson.toJson(list)

        return ResponseHandler<UserIdResponse>().applyRetry(networkClient.newInspectionV3(body, offlineMoment, appState.getAuthToken()))
                .flatMap { t ->
                    inspectionId = t.id
                    networkClient.postValueForNewInspection(inspectionId, fieldValueModelsJson, appState.getAuthToken(), "")
                }
                .map { inspectionId }
    }

    /**
     * Sends only serviceId and companyId, with no insured-object data and no value post, and emits
     * the created id.
     */
    open fun newInspectionV4(requestModel: NewInspectionRequestModel, offlineMoment: String = "", apiVersion: Int = 4): Observable<Long> {

        val newInspectionRequest = NewInspectionRequest(
                serviceId = requestModel.serviceModel?.id ?: 0,
                companyId = requestModel.companyId
        )

        val body = Gson().toJson(newInspectionRequest)

        return ResponseHandler<UserIdResponse>().applyRetry(networkClient.newInspectionV4(body, offlineMoment, appState.getAuthToken() ))
                .map { t ->
                    t.id
                }
    }

    /**
     * After creation, it loads the inspection by id and discards the loaded data, emitting the id.
     * An error from the load fails the whole Observable.
     */
    open fun newInspectionV5(requestModel: NewInspectionRequestModel, offlineMoment: String = "", apiVersion: Int = 5): Observable<Long> {

        val newInspectionRequest = NewInspectionRequest(
                serviceId = requestModel.serviceModel?.id ?: 0,
                companyId = requestModel.companyId
        )

        val body = Gson().toJson(newInspectionRequest)

        return ResponseHandler<UserIdResponse>().applyRetry(networkClient.newInspectionV5(body, offlineMoment, appState.getAuthToken() ))
                .map { t ->
                    t.id
                }
                .flatMap { inspectionId ->
                    inspectionInteractor.loadInspectionById(inspectionId).map{_ ->
                        inspectionId
                    }
                }
    }

    /**
     * Any emitted response becomes true, while failures arrive through onError rather than as
     * false.
     */
    open fun postFormForNewInspection(inspectionId: Long, values: List<FieldValueModel>, offlineMoment: String = "", apiVersion: Int = 1) : Observable<Boolean> {
        val gson = Gson()
        val valuesJson = gson.toJson(values)
        return ResponseHandler<ReasonsResponse>().applyRetry(networkClient.postValueForNewInspection(inspectionId, valuesJson, appState.getAuthToken(), offlineMoment))
                .map { true }
    }

    /**
     * The id comes from the nested idModel. doOnNext stores it in the session as the opened
     * inspection before subscribers receive it.
     */
    fun createInspectionFromParams(parametersMap: Map<String, String>): Observable<Long> {
        return ResponseHandler<IdDataResponse>().applyRetry(networkClient.postInspectionByExternalLink(parametersMap, appState.getAuthToken()))
                .map{t ->
                    t.idModel.id
                }
                .doOnNext { value ->
                    appState.setOpenedInspectionId(value)
                }
    }

    /**
     * Passes the model straight to the network call, wrapped in applyRetry.
     */
    open fun approvalCommit(inspectionId: Long, userId: Long, approvalCommitPostModel: ApprovalCommitPostModel, offlineMoment: String = ""): Observable<ReasonsResponse> {
        return ResponseHandler<ReasonsResponse>().applyRetry(networkClient.approvalCommit(inspectionId, userId, approvalCommitPostModel, appState.getAuthToken(), offlineMoment))
    }

    open fun inspectionNotPossible(inspectionId: Long, inspectionNotPossiblePostModel: InspectionNotPossibleModel, offlineMoment: String = ""): Observable<ReasonsResponse> {
        return ResponseHandler<ReasonsResponse>().applyRetry(networkClient.inspectionNotPossible(inspectionId, inspectionNotPossiblePostModel, appState.getAuthToken(), offlineMoment))
    }

    /**
     * Unlike V4 and V5, the body also carries requestModel.uuid.
     */
    open fun newInspection(requestModel: NewInspectionRequestModel, phoneState: PhoneStateModel? = null, offlineMoment: String = "", apiVersion: Int = 6): Observable<Long> {

        val newInspectionRequest = NewInspectionRequest(
                serviceId = requestModel.serviceModel?.id ?: 0,
                companyId = requestModel.companyId,
                uuid = requestModel.uuid
        )

        val body = Gson().toJson(newInspectionRequest)
        // Without a phoneState argument, device stats are collected when this method is called,
        // not when the Observable is subscribed.
        val phone = phoneState ?: phoneStateManager.collectStats()

        return ResponseHandler<UserIdResponse>().applyRetry(networkClient.newInspection(body, offlineMoment, appState.getAuthToken(),
                phone.chargeLevel, phone.disk, phone.memory, phone.phoneId))
                .map { t ->
                    t.id
                }

    }

    /**
     * The only network call here not wrapped in applyRetry, so its errors and retries are left to
     * the caller.
     */
    open fun completeInspection(inspectionId: Long, offlineMoment: String = "", apiVersion: Int = 1): Observable<ReasonsResponse>{
        return networkClient.completeInspection(inspectionId, appState.getAuthToken(), offlineMoment )
    }
}
