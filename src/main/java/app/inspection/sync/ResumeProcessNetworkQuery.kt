/*
 * Replays a stored request that resumes an inspection process, unless another queued query for the
 * same group takes precedence. The group id of the process is looked up first, and a null group id
 * emits false without any request. Otherwise five lookups are zipped, and the when block chooses
 * between skipping the request and calling resumeProcess. resumeProcess sends the parsed process
 * data through updateProcessData, saves the entity and emits true.
 */
package app.inspection.sync

import app.inspection.InspectionNetworkQueryRepository
import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.ResumeProcessNetworkRequest
import app.storage.InspectionProcessNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable

class ResumeProcessNetworkQuery constructor(
    private val inspectionNetworkQueryRepository: InspectionNetworkQueryRepository,
    private val entity: InspectionProcessNetworkQueryEntity,
    private val repository: InspectionProcessRepository,
    private val processInteractor: InspectionRepository2
) : InspectionStep() {

    override
    fun observeAvailability(): Observable<Boolean> {
        val groupId = repository.getGroupIdOfProcess(
            entity.innerInspectionId,
            entity.innerProcessHash)

        return groupId.flatMap { checkProcessAndResume(it) }
    }

    private fun checkProcessAndResume(groupId: String?): Observable<Boolean>? {
        // This is the only path that emits false. Every other outcome, including a skip, emits
        // true.
        if (groupId == null) return Observable.just(false)

        // The group checks below receive the inner inspection id, while the resume call receives
        // the id resolved by the query repository.
        val inspectionId = entity.innerInspectionId

        // zip waits until all five lookups have emitted. The result is an Observable of
        // Observables, and the trailing flatMap subscribes to whichever branch was chosen.
        return Observable.zip(
            inspectionNetworkQueryRepository.getInspectionId(entity.innerInspectionId),
            repository.getProcessHash(entity.innerProcessHash),
            repository.getProcessIdByHash(entity.innerProcessHash),
            repository.hasCompleteProcessQueued(inspectionId, groupId),
            repository.hasNewProcessQueued(inspectionId, groupId),
            { innrId, processHash, processId, unsentIsComplete, unsentCreateProcess ->
                when {
                    // A queued completion or a queued process creation for the same inspection and
                    // group skips the resume, and true is still emitted.
                    unsentIsComplete -> Observable.just(true)
                    unsentCreateProcess -> Observable.just(true)
                    // A resume is sent only with a positive server inspection id, a non-null hash
                    // and a positive process id. Any other combination falls through to true with
                    // no request.
                    innrId > 0 && processHash != null && processId > 0 -> {
                        resumeProcess(innrId, processHash, processId)
                    }
                    else -> Observable.just(true)
                }
            }
        ).flatMap { it }
    }

    private fun resumeProcess(
        inspectionId: Long,
        processHash: String,
        processId: Long
    ): Observable<Boolean> {
        val request = Gson().fromJson(
            entity.queryJsonData,
            ResumeProcessNetworkRequest::class.java)

        // The entity is saved only after updateProcessData emits. Nothing in this class changes
        // the entity before that save.
        return processInteractor.updateProcessData(
            inspectionId,
            processHash,
            processId,
            request.hashes,
            request.processDataModel,
            entity.offlineMoment
        ).flatMap { repository.saveProcessQuery(entity) }
            .map { true }
    }
}
