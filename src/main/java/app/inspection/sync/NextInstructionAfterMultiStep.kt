package app.inspection.sync

import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.InspectionIdProcessHashModel
import app.model.NextInstructionAfterMultiStepNetworkQuery
import app.storage.InspectionProcessNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable

/**
 * Sends a stored "next instruction after a multi step" query (the multi step is completed) once
 * the inspection has a server id and the process a hash, then saves the query as sent.
 */
class NextInstructionAfterMultiStep(
    private val entity: InspectionProcessNetworkQueryEntity,
    private val repository: InspectionProcessRepository,
    private val processInteractor: InspectionRepository2
) : InspectionStep() {

    override fun observeAvailability(): Observable<Boolean> {
        val request = Gson().fromJson(entity.queryJsonData, NextInstructionAfterMultiStepNetworkQuery::class.java)
        return Observable.zip(
            repository.getInspectionIdOfNetworkQuery(entity.id!!).filter { it > 0 },
            repository.getProcessHash(entity.innerProcessHash)
        ) { inspectionId, processHash -> InspectionIdProcessHashModel(inspectionId, processHash) }
            .flatMap {
                processInteractor.completeMultiStepInstruction(it.getInspectionId(), it.getProcessHash(),
                    request.instructionHash, null, request.phoneStateModel, entity.offlineMoment)
            }
            .flatMap { repository.saveProcessQuery(entity) }
            .map { true }
    }
}
