/*
 * Replays a stored complete-process query. It reads the entity's JSON as a
 * CompleteProcessNetworkRequest, then zips the resolved inspection id with a check for a newly
 * queued process of the same type. The chain proceeds only when the id is positive and no new
 * process is queued. It then sends completedByUser with the offline moment, marks the entity as
 * sent and saves it, mapping the save result to true. When the filter drops the id, the chain
 * emits nothing.
 */
package app.inspection.sync

import app.inspection.InspectionNetworkQueryRepository
import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.CompleteProcessNetworkRequest
import app.storage.InspectionNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult

class InspectionNetworkUpdateUseCase(
    private val queryEntity: InspectionNetworkQueryEntity,
    private val inspectionRepository: InspectionNetworkQueryRepository,
    private val processRepository: InspectionProcessRepository,
    private val processInteractor: InspectionRepository2
) : InspectionStep() {

    override fun observeAvailability(): Observable<Boolean> {
        // The query is parsed before the chain is built because its processType feeds the
        // queued-process lookup in the zip.
        val queryModel =
            Gson().fromJson(queryEntity.queryJsonData, CompleteProcessNetworkRequest::class.java)
        return Observable.zip(
            inspectionRepository.getInspectionId(queryEntity.innerInspectionId),
            processRepository.hasNewProcessQueued(queryEntity.innerInspectionId, queryModel.processType)
        ) { inspectionId, newProcessExist ->
            resolveInspectionId(inspectionId, newProcessExist)
        }
            .filter(::isInspectionIdValid)
            .flatMap { submitInspection(queryModel, it) }
            .flatMap { markInspectionUpdated(it) }
            .map { alwaysTrue(it) }
    }

    //If there is a new process, the submit method should not be processed automatically.
    private fun resolveInspectionId(inspectionId: Long, newProcessSaved: Boolean): Long {
        // For example, inspectionId 7 with newProcessSaved true returns 0, which
        // isInspectionIdValid then filters out, so completedByUser is not sent.
        if (inspectionId > 0 && !newProcessSaved) {
            return inspectionId
        } else {
            return 0
        }
    }

    private fun isInspectionIdValid(inspectionId: Long): Boolean {
        return inspectionId > 0
    }

    private fun submitInspection(
        queryModel: CompleteProcessNetworkRequest,
        inspectionId: Long
    ): Observable<Boolean> {
        return processInteractor.completedByUser(
            inspectionId,
            queryModel.processType,
            queryModel.completeProcessPostModel.completedByUser,
            queryEntity.offlineMoment
        )
    }

    private fun markInspectionUpdated(bb: Boolean): Observable<PutResult> {
        // The flag is set on the shared entity only after completedByUser emits, so the saved row
        // records that the request went out.
        queryEntity.isSent = 1
        return inspectionRepository.saveEntity(queryEntity)
    }

    private fun alwaysTrue(pair: PutResult): Boolean {
        return true
    }
}
