/*
 * Reports to the server that an inspection did not take place. The server id for the entity's
 * innerInspectionId is looked up, and ids of zero or below are skipped. The "not possible" payload
 * is then sent for that id, and the entity is saved with isSent set to 1 before true is emitted.
 * Without a valid id nothing is sent, saved or emitted.
 */
package app.inspection.sync

import app.inspection.InspectionNetworkQueryRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository
import app.model.InspectionNotPossibleRequestModel
import app.storage.InspectionNetworkQueryEntity
import com.google.gson.Gson
import api.response.ReasonsResponse
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult as Response

/**
 * посылаем информацию о том, что обследование не состоялось
 */
class SendNewInspection(private val inspectionNetworkQueryEntity: InspectionNetworkQueryEntity,
                        private val inspectionNetworkQueryRepository: InspectionNetworkQueryRepository,
                        private val newInspectionInteractor: InspectionRepository) : InspectionStep() {
    override fun observeAvailability(): Observable<Boolean> {
        return inspectionNetworkQueryRepository.getInspectionId(inspectionNetworkQueryEntity.innerInspectionId)
            .filter(this::isValidId)
            .concatMap { sendInspection(this, it) }
            .concatMap { markInspectionSent(this, it) }
            .map(this::mapToTrue)
    }

    private fun isValidId(inspectionId: Long): Boolean {
        return inspectionId > 0
    }

    private fun sendInspection(
        owner: SendNewInspection,
        inspectionId: Long,
    ): Observable<ReasonsResponse> {
        // The JSON is parsed only after a valid id arrives and inside concatMap, so bad data
        // surfaces as an onError of the returned Observable rather than a throw from
        // observeAvailability.
        val notPossibleRequest = Gson().fromJson(
            owner.inspectionNetworkQueryEntity.queryJsonData,
            InspectionNotPossibleRequestModel::class.java
        )
        return owner.newInspectionInteractor.inspectionNotPossible(
            inspectionId,
            notPossibleRequest.inspectionNotPossiblePostModel,
            owner.inspectionNetworkQueryEntity.offlineMoment
        )
    }

    /**
     * The ReasonsResponse content is not inspected; any emission marks the entity sent.
     */
    private fun markInspectionSent(
        owner: SendNewInspection,
        it: ReasonsResponse
    ): Observable<Response> {
        owner.inspectionNetworkQueryEntity.isSent = 1
        return owner.inspectionNetworkQueryRepository.saveEntity(owner.inspectionNetworkQueryEntity)
    }

    private fun mapToTrue(response: Response): Boolean {
        return true
    }
}
