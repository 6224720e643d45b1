/*
 * Replays a stored process-not-possible query. It resolves the inspection id for this network
 * query and the process id by hash, keeps only positive values, and zips them into an
 * InspectionProcessIds. It then sends processNotPossible with the result and post models parsed
 * from the entity's JSON, plus the offline moment. Once that call emits, the query entity is saved
 * and the result is mapped to true. A missing positive id on either side means no call and no
 * save.
 */
package app.inspection.sync

import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.InspectionNotPossibleRequestModel
import app.storage.InspectionProcessNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult

class InspectionProcessSubmitUseCase(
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
            .flatMap { submitProcess(it) }
            .flatMap { refreshProcess(it) }
            .map { alwaysTrue(it) }
    }

    private fun submitProcess(processEntitiesModel: InspectionProcessIds): Observable<Boolean> {
        // The JSON is parsed inside submitProcess, so parsing happens per zipped pair and only
        // after both ids have resolved.
        val queryModel = Gson().fromJson(queryEntity.queryJsonData, InspectionNotPossibleRequestModel::class.java)
        return processInteractor.processNotPossible(
            processEntitiesModel.inspectionId,
            processEntitiesModel.processId,
            queryModel.processResultModel,
            queryModel.inspectionNotPossiblePostModel,
            queryEntity.offlineMoment
        )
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

    private fun createIds(inspectionId: Long, processId: Long): InspectionProcessIds {
        return InspectionProcessIds(inspectionId, processId)
    }

    private fun alwaysTrue(pair: PutResult): Boolean {
        return true
    }

}
