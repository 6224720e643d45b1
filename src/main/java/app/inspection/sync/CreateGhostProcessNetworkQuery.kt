/*
 * Replays a stored background-video request for one inspection process once the server-side
 * inspection id and process hash can be resolved. The entity's JSON is parsed into a
 * BackgroundVideoFileRequest, and the inspection-id and process-hash lookups are zipped so that a
 * send happens only when both produce a usable value. The entity's apiVersion picks the older call
 * without a ghost model or the newer call with one. After a successful send, countQueries on the
 * entity is decremented and the entity is saved, and the stream then emits true.
 */
package app.inspection.sync

import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.BackgroundVideoFileRequest
import app.model.GhostModel
import app.model.InspectionIdProcessHashModel
import app.storage.InspectionProcessNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable

class CreateGhostProcessNetworkQuery constructor(
    private val entity: InspectionProcessNetworkQueryEntity,
    private val repository: InspectionProcessRepository,
    private val processInteractor: InspectionRepository2
) : InspectionStep() {

    override
    fun observeAvailability(): Observable<Boolean> {
        val request = Gson().fromJson(entity.queryJsonData, BackgroundVideoFileRequest::class.java)
        val ghostModel = request.ghostModel
            ?: GhostModel(false, "", "")

        // A missing ghost model is replaced with a default one, and in both cases isGhost is
        // cleared before the model is sent.
        ghostModel.isGhost = false

        // entity.id must not be null, or the !! throws. An id of 0 or below, or a null hash, is
        // dropped, so zipWith gets no pair and neither a send nor a save happens.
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
                if (entity.apiVersion <= 2) processInteractor.backgroundVideoMetaV2(
                    it.getInspectionId(),
                    it.getProcessHash(),
                    request.instructionHash,
                    request.multiIndex,
                    request.videoIndex,
                    request.captureResultModel,
                    entity.offlineMoment
                )
                else processInteractor.backgroundVideoMeta(
                    it.getInspectionId(),
                    it.getProcessHash(),
                    request.instructionHash,
                    request.multiIndex,
                    request.videoIndex,
                    request.captureResultModel,
                    ghostModel,
                    entity.offlineMoment
                )

            }
            .flatMap {
                // This runs only after the send emits, so a failed send leaves the counter
                // unchanged and its error reaches the subscriber.
                entity.countQueries--
                repository.saveProcessQuery(entity)
            }
            .map { true }
    }
}
