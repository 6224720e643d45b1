/*
 * Starts a process on the server for a queued new-process request. It proceeds only when
 * hasPendingNewForm reports false. It then zips the server inspection id, a resolved old process
 * id and the completion state, and marks the request as a reset when the process is not completed.
 * The request is sent through a call chosen by apiVersion, and the returned hash and id are stored
 * via updateProcessHash before the entity is saved and true is emitted. Any filter that drops the
 * value ends the chain with no emission.
 */
package app.inspection.sync

import api.response.StepCountResponse
import app.inspection.InspectionNetworkQueryRepository
import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.NewProcessNetworkRequest
import app.model.ProcessData
import app.storage.InspectionProcessNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult as Response

class SyncInspectionProcess(
    private val inspectionNetworkQueryRepository: InspectionNetworkQueryRepository,
    private val inspectionProcessNetworkQueryEntity: InspectionProcessNetworkQueryEntity,
    private val inspectionProcessNetworkQueryRepository: InspectionProcessRepository,
    private val processInteractor: InspectionRepository2
) : InspectionStep() {
    override fun observeAvailability(): Observable<Boolean> {
        val request =
            Gson().fromJson(inspectionProcessNetworkQueryEntity.queryJsonData, NewProcessNetworkRequest::class.java)
        // This Observable is cold. It is only built here and runs once per subscription inside
        // combineProcessState's zip. resolveProcessId can overwrite
        // request.processDataModel.oldProcessId, and that changed request is what gets sent later.
        val processIdObservable = Observable.just(request)
            .concatMap { resolveProcessId(request, this, it) }
        // invert lets only a false result through, so a pending new form blocks the whole sync.
        return inspectionNetworkQueryRepository.hasPendingNewForm(inspectionProcessNetworkQueryEntity.innerInspectionId)
            .filter(this::invert)
            .concatMap { combineProcessState(this, processIdObservable, request, it) }
            .filter(this::isPositiveResult)
            .concatMap { sendProcessRequest(this, request, it) }
            .concatMap { sendProcessStep(this, it) }
            .concatMap { finishProcess(this, it) }
            .map(this::mapToTrue)
    }

    /**
     * The result is 0 when there is no old id above zero. An online process keeps its old id, and
     * any other process has its old id translated by getInnerProcessId and updateProcessId.
     */
    private fun resolveProcessId(
        request: NewProcessNetworkRequest,
        owner: SyncInspectionProcess,
        it: NewProcessNetworkRequest
    ): Observable<Long> {
        val processData = request.processDataModel
        if (processData?.oldProcessId != null && processData.oldProcessId > 0L) {
            return if (processData.isOnline) {
                Observable.just(processData.oldProcessId)
            } else {
                owner.inspectionProcessNetworkQueryRepository.getInnerProcessId(processData.oldProcessId)
                    .map { updateProcessId(request, it) }
            }
        }

        return Observable.just(0L)
    }

    // 0 — процесс не найден (-1), -1 — оставляем старый id, иначе подставляем новый id
    private fun updateProcessId(
        request: NewProcessNetworkRequest,
        it: Long?
    ): Long {
        // Worked cases: a lookup of 0 yields -1, which isPositiveResult then rejects, so nothing
        // is sent. A lookup of -1 returns the request's own oldProcessId, say 17. A lookup of 25
        // writes 25 into the request and returns 25. A null lookup reaches the last branch and
        // it!! throws.
        var oldProcessId1 = it
        if (it == 0L) {
            oldProcessId1 = 0L - 1L
        } else if (it == 0L - 1L) {
            oldProcessId1 = request.processDataModel!!.oldProcessId
        } else {
            request.processDataModel!!.oldProcessId = it!!
        }
        return oldProcessId1!!
    }

    private fun combineProcessState(
        owner: SyncInspectionProcess,
        processIdObservable: Observable<Long>,
        request: NewProcessNetworkRequest,
        it: Boolean
    ): Observable<Result> {
        // zip emits only when all three sources emit, pairing their values in order.
        return Observable.zip(
            owner.inspectionProcessNetworkQueryRepository.getInspectionIdOfNetworkQuery(owner.inspectionProcessNetworkQueryEntity.id!!),
            processIdObservable,
            owner.inspectionProcessNetworkQueryRepository.isProcessCompleted(
                owner.inspectionProcessNetworkQueryEntity.innerInspectionId, owner.inspectionProcessNetworkQueryEntity.innerProcessHash
            )
        ) { inspectionId: Long, processId: Long, isCompleted: Boolean -> applyProcessResult(request, inspectionId, processId, isCompleted) }
    }

    private fun applyProcessResult(
        request: NewProcessNetworkRequest,
        inspectionId: Long,
        processId: Long,
        isCompleted: Boolean
    ): Result {
        // An empty ProcessData is created when it is absent, so isReset can always be set and the
        // request always carries processDataModel from here on.
        if (request.processDataModel == null) {
            request.processDataModel = ProcessData()
        }
        // isReset is true exactly when isProcessCompleted reported false.
        request.processDataModel?.isReset = !isCompleted
        return Result(inspectionId, processId)
    }

    private fun sendProcessRequest(
        owner: SyncInspectionProcess,
        request: NewProcessNetworkRequest,
        result: Result
    ): Observable<StepCountResponse> {
        // Version 7 uses startInspectionProcess with phone state. Versions 5 and 6 use the V6 call
        // without phone state. Every other value, such as 4 or 8, uses the V4 call, which also
        // omits the empty list argument.
        return if (owner.inspectionProcessNetworkQueryEntity.apiVersion == 7) {
            owner.processInteractor.startInspectionProcess(
                result.inspectionId,
                request.hashes,
                request.processType,
                request.processDataModel,
                null,
                emptyList(),
                request.phoneStateModel,
                owner.inspectionProcessNetworkQueryEntity.offlineMoment
            )
        } else if (owner.inspectionProcessNetworkQueryEntity.apiVersion == 5 || owner.inspectionProcessNetworkQueryEntity.apiVersion == 6) {
            owner.processInteractor.startInspectionProcessV6(
                result.inspectionId,
                request.hashes,
                request.processType,
                request.processDataModel,
                null,
                emptyList(),
                owner.inspectionProcessNetworkQueryEntity.offlineMoment
            )
        } else {
            owner.processInteractor.startInspectionProcessV4(
                result.inspectionId,
                request.hashes,
                request.processType,
                request.processDataModel,
                null,
                owner.inspectionProcessNetworkQueryEntity.offlineMoment
            )
        }
    }

    private fun sendProcessStep(
        owner: SyncInspectionProcess,
        it: StepCountResponse
    ): Observable<Response> {
        // The local innerProcessHash is mapped to the server hash and id from the response, so
        // later queue entries can find them through getProcessHash.
        return owner.inspectionProcessNetworkQueryRepository.updateProcessHash(
            owner.inspectionProcessNetworkQueryEntity.innerProcessHash,
            it.hash,
            it.id
        )
    }

    private fun finishProcess(owner: SyncInspectionProcess, it: Response): Observable<Response> {
        return owner.inspectionProcessNetworkQueryRepository.saveProcessQuery(owner.inspectionProcessNetworkQueryEntity)
    }

    /**
     * processId is 0 when there was no old process, -1 when lookup found none, and otherwise a
     * real id.
     */
    data class Result(val inspectionId: Long, val processId: Long)

    private fun invert(value: Boolean): Boolean {
        return !value
    }

    /**
     * For example, processId 0 passes, -1 is rejected, and any inspectionId of 0 or below is
     * rejected.
     */
    private fun isPositiveResult(result: Result): Boolean {
        return result.inspectionId > 0 && result.processId != -1L
    }

    private fun mapToTrue(response: Response): Boolean {
        return true
    }
}
