/*
 * Replays a stored suspend-step query once the inspection id and process id both resolve. The two
 * repository lookups are zipped by emission position into an InspectionIds, or null when either id
 * is not positive. submitNetwork then reads the entity's JSON as a
 * SuspendProcessStepNetworkRequest, calls suspend with the offline moment, and saves the query
 * entity through the process repository. Whatever reaches the end of the chain is mapped to true.
 * With null ids or a null parse result, it emits true without any network call or save.
 */
package app.inspection.sync

import app.inspection.InspectionNetworkQueryRepository
import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.SuspendProcessStepNetworkRequest
import app.model.SuspendStatusModel
import app.storage.InspectionProcessNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult

class InspectionNetworkSubmitUseCase(
    private val inspectionRepository: InspectionNetworkQueryRepository,
    private val queryEntity: InspectionProcessNetworkQueryEntity,
    private val processRepository: InspectionProcessRepository,
    private val processInteractor: InspectionRepository2
) : InspectionStep() {

    override fun observeAvailability(): Observable<Boolean> {
        // zip pairs the n-th emission of each lookup, so if either lookup completes without
        // emitting, nothing downstream runs.
        return Observable.zip(
            inspectionRepository.getInspectionId(queryEntity.innerInspectionId),
            processRepository.getProcessIdByHash(queryEntity.innerProcessHash)
        ) { inspectionId: Long, processId: Long ->
            createIds(inspectionId, processId)
        }
            .flatMap { submitNetwork(it) }
            .map { alwaysTrue(it) }
    }

    private fun createIds(
        inspectionId: Long,
        processId: Long
    ): InspectionIds? {
        // Both ids must be positive; for example, inspectionId 5 with processId 0 returns null,
        // which submitNetwork treats as nothing to send.
        if (inspectionId > 0 && processId > 0) {
            return InspectionIds(inspectionId, processId)
        }
        return null
    }

    private fun submitNetwork(processEntitiesModel: InspectionIds?): Observable<out Any> {
        // Gson returns null for null input, and that case falls through to the no-op branch below.
        val queryModel =
            Gson().fromJson(queryEntity.queryJsonData, SuspendProcessStepNetworkRequest::class.java)
        if (processEntitiesModel != null && queryModel != null) {
            // saveProcessQuery runs only inside flatMap on suspend's emissions, so the entity is
            // stored only after the network call emits.
            return processInteractor.suspend(
                processEntitiesModel.inspectionId,
                processEntitiesModel.processId,
                "",
                queryModel.stepHash,
                SuspendStatusModel(queryModel.suspendStatusModel.manual),
                queryEntity.offlineMoment
            ).flatMap { refreshProcess(it) }
        } else {
            // Emits a value rather than completing empty, so the chain still reaches the final map
            // and reports true even though nothing was sent.
            return Observable.just(true)
        }
    }

    private fun refreshProcess(it: Boolean): Observable<PutResult> {
        return processRepository.saveProcessQuery(queryEntity)
    }

    private fun alwaysTrue(pair: Any?): Boolean {
        return true
    }

}
