/*
 * Replays one queued inspection-creation request. The stored JSON is parsed into a
 * NewInspectionNetworkRequest, and the entity's apiVersion chooses the repository call that
 * creates the inspection. The server inspection id from that call is relinked to the local
 * innerInspectionId, and then the entity is saved with isSent set to 1. The steps are chained with
 * concatMap, so the entity is flagged only after both the server call and the relink have emitted.
 * Each save emits true; if any step emits nothing, the subscriber gets nothing.
 */
package app.inspection.sync

import app.inspection.InspectionNetworkQueryRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository
import app.model.NewInspectionNetworkRequest
import app.storage.InspectionNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult as Response

/**
 * создание обследования и формы одной операцией
 */
class CreateInspectionRequests(
    private val inspectionNetworkQueryEntity: InspectionNetworkQueryEntity,
    private val inspectionNetworkQueryRepository: InspectionNetworkQueryRepository,
    private val newInspectionInteractor: InspectionRepository
) : InspectionStep() {

    /**
     * с проверкой версии
     */
    override fun observeAvailability(): Observable<Boolean> {
        // The JSON is parsed eagerly when observeAvailability is called, not on subscription, so
        // malformed data throws from this method instead of arriving as an onError.
        val request = Gson().fromJson(inspectionNetworkQueryEntity.queryJsonData, NewInspectionNetworkRequest::class.java)
        // Every branch must emit the server inspection id as a Long, because assignProcess
        // consumes it. Versions 2 and 3 send request.list with the creation call, and versions 4
        // and 5 send no list. Any other value, such as 0, 1 or 6, takes the legacy path.
        return (if (inspectionNetworkQueryEntity.apiVersion == 2) {
            newInspectionInteractor.newInspectionV2(request.requestModel, request.list, inspectionNetworkQueryEntity.offlineMoment)

        } else if (inspectionNetworkQueryEntity.apiVersion == 3) {

            newInspectionInteractor.newInspectionV3(request.requestModel,
                request.list, inspectionNetworkQueryEntity.offlineMoment)
        } else if (inspectionNetworkQueryEntity.apiVersion == 4) {
            newInspectionInteractor.newInspectionV4(request.requestModel,
                inspectionNetworkQueryEntity.offlineMoment)
        } else if (inspectionNetworkQueryEntity.apiVersion == 5) {
            newInspectionInteractor.newInspectionV5(request.requestModel,
                inspectionNetworkQueryEntity.offlineMoment)
        } else {
            // The legacy path is the only one that sends phoneStateModel and posts request.list in
            // a second call.
            newInspectionInteractor.newInspection(request.requestModel,
                request.phoneStateModel, inspectionNetworkQueryEntity.offlineMoment)
                .concatMap { createInspectionsFromRequest(request, this, it) }
        })
            .concatMap { assignProcess(this, it) }
            .concatMap { markCreated(this, it) }
            .map(this::mapToTrue)
    }

    /**
     * The incoming inspectionId is re-emitted whatever postFormForNewInspection emits, so the
     * chain keeps the server id. For example, an empty list with id 42 emits 42 at once and makes
     * no form call.
     */
    private fun createInspectionsFromRequest(
        request: NewInspectionNetworkRequest,
        owner: CreateInspectionRequests, inspectionId: Long
    ): Observable<Long> {
        return if (request.list.isEmpty()) {
            Observable.just(inspectionId)
        } else owner.newInspectionInteractor.postFormForNewInspection(inspectionId, request.list, owner.inspectionNetworkQueryEntity.offlineMoment)
            .map { inspectionId }
    }

    private fun assignProcess(
        owner: CreateInspectionRequests,
        it: Long
    ): Observable<Response> {
        // The server id comes first and the entity's local innerInspectionId second.
        return owner.inspectionNetworkQueryRepository.relinkInspection(it, owner.inspectionNetworkQueryEntity.innerInspectionId)
    }

    /**
     * isSent is set on the injected entity object before saving, so the stored row carries it. The
     * PutResult argument is ignored.
     */
    private fun markCreated(owner: CreateInspectionRequests, it: Response): Observable<Response> {
        owner.inspectionNetworkQueryEntity.isSent = 1
        return owner.inspectionNetworkQueryRepository.saveEntity(owner.inspectionNetworkQueryEntity)
    }

    private fun mapToTrue(response: Response): Boolean {
        return true
    }

}
