/*
 * Replays a stored video-step metadata request for one inspection process once the server-side
 * inspection id and process hash are known. The entity JSON becomes a
 * VideoInstructionMetaNetworkRequest, and the inspection-id and process-hash lookups are zipped so
 * that nothing is sent until both resolve. An apiVersion of 2 or lower uses the V2 call. Higher
 * versions also send the ghost model and the phone state model. A successful send decrements
 * countQueries and saves the entity, and the stream then emits true.
 */
package app.inspection.sync

import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.GhostModel
import app.model.InspectionIdProcessHashModel
import app.model.VideoInstructionMetaNetworkRequest
import app.storage.InspectionProcessNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable

class CreateProcessNetworkQuery constructor(
    private val entity: InspectionProcessNetworkQueryEntity,
    private val repository: InspectionProcessRepository,
    private val processInteractor: InspectionRepository2
) : InspectionStep() {

    override
    fun observeAvailability(): Observable<Boolean> {
        val request = Gson().fromJson(entity.queryJsonData, VideoInstructionMetaNetworkRequest::class.java)
        val ghostModel = request.ghostModel
            ?: GhostModel(false, "", "")

        // A default ghost model replaces a missing one, and either way isGhost is forced to false
        // before the model is sent.
        ghostModel.isGhost = false

        // The !! requires a non-null entity.id. Ids of 0 or below and null hashes are filtered
        // out, which leaves zipWith with nothing to pair, so no send or save takes place.
        return repository.getInspectionIdOfNetworkQuery(entity.id!!)
            .filter { it > 0 }
            .zipWith(
                repository.getProcessHash(entity.innerProcessHash)
                    .filter { it != null }
                    .map { it!! },
                { innrId, processHash -> InspectionIdProcessHashModel(innrId, processHash) }
            )
            .flatMap {
                // Queries of API version 2 and below are sent without the ghost model
                if (entity.apiVersion <= 2) processInteractor.videoStepMetaV2(
                    it.getInspectionId(),
                    it.getProcessHash(),
                    request.instructionHash,
                    request.multiIndex,
                    request.videoIndex,
                    request.captureResultModel,
                    entity.offlineMoment
                )
                else processInteractor.videoStepMeta(
                    it.getInspectionId(),
                    it.getProcessHash(),
                    request.instructionHash,
                    request.multiIndex,
                    request.videoIndex,
                    request.captureResultModel,
                    ghostModel,
                    request.phoneStateModel,
                    entity.offlineMoment
                )

            }
            .flatMap {
                // The decrement only runs after the video-step call emits. An error skips it and
                // is passed downstream unchanged.
                entity.countQueries--
                repository.saveProcessQuery(entity)
            }
            .map { true }
    }
}
