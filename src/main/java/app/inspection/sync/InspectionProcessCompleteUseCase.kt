/*
 * Replays a stored process-complete query. It looks up the inspection id tied to this network
 * query and the process id by its hash, keeps only positive values, and pairs them by emission
 * position. It then calls processPossible with a null third argument and the offline moment, saves
 * the query entity, and maps the result to true. If either lookup yields no positive id, zip emits
 * nothing and neither the call nor the save happens.
 */
package app.inspection.sync

import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.storage.InspectionProcessNetworkQueryEntity
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult

class InspectionProcessCompleteUseCase(
    private val queryEntity: InspectionProcessNetworkQueryEntity,
    private val queryRepository: InspectionProcessRepository,
    private val processInteractor: InspectionRepository2
) : InspectionStep() {
    override fun observeAvailability(): Observable<Boolean> {
        return Observable.zip(
            queryRepository.getInspectionIdOfNetworkQuery(queryEntity.id!!).filter(::isInspectionIdValid),
            queryRepository.getProcessIdByHash(queryEntity.innerProcessHash).filter(::isProcessIdValid)
        ) { inspectionId, processId ->
            createIds(inspectionId, processId)
        }
            .flatMap { completeProcess(it) }
            .flatMap { refreshProcess(it) }
            .map { alwaysTrue(it) }
    }

    private fun completeProcess(processEntitiesModel: InspectionProcessIdPair): Observable<Boolean> {
        return processInteractor.processPossible(processEntitiesModel.inspectionId, processEntitiesModel.processId, null, queryEntity.offlineMoment)
    }

    private fun refreshProcess(it: Boolean): Observable<PutResult> {
        return queryRepository.saveProcessQuery(queryEntity)
    }

    private fun isInspectionIdValid(inspectionId: Long): Boolean {
        return inspectionId > 0
    }

    private fun isProcessIdValid(processId: Long): Boolean {
        return processId > 0
    }

    private fun createIds(inspectionId: Long, processId: Long): InspectionProcessIdPair {
        return InspectionProcessIdPair(inspectionId, processId)
    }

    private fun alwaysTrue(pair: PutResult): Boolean {
        return true
    }
}
