/*
 * Sends a stored approval commit for an inspection and then marks the stored query as sent. The
 * server inspection id is looked up from the inner id, and an id of 0 or below ends the stream
 * without a request. createInspection parses the entity JSON and calls approvalCommit with the
 * entity's offlineMoment. setStatusAndSave then persists the entity before true is emitted.
 */
package app.inspection.sync

import api.response.ReasonsResponse
import app.inspection.InspectionNetworkQueryRepository
import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository
import app.model.FormApprovalCommitNetworkRequest
import app.storage.InspectionNetworkQueryEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import rx.Observable

class CreateInspectionNetworkQuery constructor(
    private val entity: InspectionNetworkQueryEntity,
    private val repository: InspectionNetworkQueryRepository,
    private val processRepository: InspectionProcessRepository,
    private val newInspectionInteractor: InspectionRepository
) : InspectionStep() {

    override
    fun observeAvailability(): Observable<Boolean> {
        return repository.getInspectionId(entity.innerInspectionId)
            .filter { it > 0L }
            .flatMap { createInspection(it) }
            .flatMap { setStatusAndSave(it) }
            .map { true }
    }

    private fun createInspection(inspectionId: Long): Observable<ReasonsResponse>? {
        // The TypeToken supplies the full target type to Gson, which then builds the request from
        // queryJsonData.
        val request = Gson().fromJson<FormApprovalCommitNetworkRequest>(
            entity.queryJsonData,
            object : TypeToken<FormApprovalCommitNetworkRequest>() {}.type
        )
        return newInspectionInteractor.approvalCommit(
            inspectionId,
            request.approvalId,
            request.approvalCommitPostModel,
            entity.offlineMoment
        )
    }

    private fun setStatusAndSave(reasons: ReasonsResponse): Observable<*>? {
        // The ReasonsResponse is not read. Because this runs only after approvalCommit emits,
        // isSent = 1 means the commit reached the server.
        entity.isSent = 1
        return repository.saveEntity(entity)
    }
}
