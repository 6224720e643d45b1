/*
 * Replays a stored video-step instruction query. The entity's JSON is read as a
 * VideoInstructionNetworkRequest, and its ghost model, or a default one, is forced to non-ghost.
 * The inspection id and process hash are resolved, filtered to a positive id and a non-null hash,
 * and zipped into an InspectionIdProcessHashModel. The instruction goes through the V4 or the
 * current interactor call depending on the entity's apiVersion. Afterwards the entity's
 * countQueries is decremented, the entity is saved, and the final emission is mapped to true.
 */
package app.inspection.sync

import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.GhostModel
import app.model.InspectionIdProcessHashModel
import app.model.InstructionModel
import app.model.VideoInstructionNetworkRequest
import app.storage.InspectionProcessNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult

class InspectionProcessGhostUseCase(
    private val queryEntity: InspectionProcessNetworkQueryEntity,
    private val queryRepository: InspectionProcessRepository,
    private val processInteractor: InspectionRepository2
) : InspectionStep() {
    override fun observeAvailability(): Observable<Boolean> {
        val queryModel = Gson().fromJson(queryEntity.queryJsonData, VideoInstructionNetworkRequest::class.java)
        // A missing ghost model is replaced with a default one, and isGhost is cleared in both
        // cases. This mutates the parsed model before subscription, so the replayed request always
        // goes out as non-ghost.
        val ghostModel = queryModel.ghostModel ?: GhostModel(false, "", "")
        ghostModel.isGhost = false
        // The id lookup needs a non-null entity id, or the !! throws. Either side emitting nothing
        // prevents the zip from emitting.
        return Observable.zip(
            queryRepository.getInspectionIdOfNetworkQuery(queryEntity.id!!).filter(::isInspectionIdValid),
            queryRepository.getProcessHash(queryEntity.innerProcessHash)
                .filter(::isHashPresent)
                .map { it!! }
        ) { inspectionId, processHash ->
            createProcessKey(inspectionId, processHash)
        }
            .flatMap { submitGhost(queryModel, ghostModel, it) }
            .flatMap { decrementAndRefresh(it) }
            .map { alwaysTrue(it) }
    }

    private fun submitGhost(
        queryModel: VideoInstructionNetworkRequest,
        ghostModel: GhostModel,
        params: InspectionIdProcessHashModel
    ): Observable<InstructionModel> {
        // An apiVersion of 4 or lower uses the V4 call, which takes neither the ghost model nor
        // the phone-state model; for example, apiVersion 5 goes to videoStepInstruction.
        return if (queryEntity.apiVersion <= 4) {
            processInteractor.videoStepInstructionV4(
                params.getInspectionId(),
                params.getProcessHash(),
                queryModel.instructionHash,
                queryModel.multiIndex,
                queryModel.videoIndex,
                queryModel.captureResultModel,
                queryEntity.offlineMoment
            )
        } else {
            processInteractor.videoStepInstruction(
                params.getInspectionId(),
                params.getProcessHash(),
                queryModel.instructionHash,
                queryModel.multiIndex,
                queryModel.videoIndex,
                queryModel.captureResultModel,
                ghostModel,
                queryModel.phoneStateModel,
                queryEntity.offlineMoment
            )
        }
    }

    private fun decrementAndRefresh(it: InstructionModel?): Observable<PutResult> {
        // The count drops by one per emitted instruction result before the save, so each
        // successful replay lowers the stored countQueries by one.
        queryEntity.countQueries--
        return queryRepository.saveProcessQuery(queryEntity)
    }

    private fun isInspectionIdValid(inspectionId: Long): Boolean {
        return inspectionId > 0
    }

    private fun isHashPresent(hash: String?): Boolean {
        return if (hash != null) {
            true
        } else {
            false
        }
    }

    private fun createProcessKey(inspectionId: Long, processHash: String): InspectionIdProcessHashModel {
        return InspectionIdProcessHashModel(
            inspectionId = inspectionId,
            processHash = processHash
        )
    }

    private fun alwaysTrue(pair: PutResult): Boolean {
        return true
    }
}
