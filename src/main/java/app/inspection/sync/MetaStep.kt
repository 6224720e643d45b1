/*
 * Waits until the queued query's inspection has a server id and its process has a hash, then sends
 * the stored sensor data through one of two API calls, chosen by the apiVersion stored with the
 * query. It saves the entity after the send emits. Nothing is sent or saved while either value is
 * missing.
 */
package app.inspection.sync

import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.GhostModel
import app.model.InspectionIdProcessHashModel
import app.model.MetaNetworkRequest
import app.storage.InspectionProcessNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable

/**
 * Replays a meta query (location and sensor data) queued in InspectionProcessNetworkQuery, the
 * same way InspectionProcessMetaUseCase replays one from the meta query table, then saves the
 * query as sent.
 */
class MetaStep(
    private val entity: InspectionProcessNetworkQueryEntity,
    private val repository: InspectionProcessRepository,
    private val processInteractor: InspectionRepository2
) : InspectionStep() {

    override fun observeAvailability(): Observable<Boolean> {
        // The JSON is parsed when observeAvailability is called, not when the result is
        // subscribed. Malformed data therefore throws here instead of arriving as onError.
        val request = Gson().fromJson(entity.queryJsonData, MetaNetworkRequest::class.java)
        // zip pairs the first item of each source. Because of the filter, an inspection id of 0
        // gives no pair, so the step emits nothing and the query stays as it was.
        return Observable.zip(
            repository.getInspectionIdOfNetworkQuery(entity.id!!).filter { it > 0 },
            repository.getProcessHash(entity.innerProcessHash)
        ) { inspectionId, processHash -> InspectionIdProcessHashModel(inspectionId, processHash) }
            .flatMap {
                // Versions 3 and below have no ghost data, as in InspectionProcessMetaUseCase.
                if (entity.apiVersion <= 3) {
                    // Example: apiVersion 3 takes this branch and sends the same sensor values
                    // with no ghost model; apiVersion 4 goes to meta below.
                    processInteractor.metaV3(it.getInspectionId(), it.getProcessHash(), request.latLon,
                        request.accelerometerData, request.magneticData, request.pressureData,
                        request.lightData, entity.offlineMoment)
                } else {
                    // A stored request without a ghost model is sent with a default one instead.
                    val ghostModel = request.ghostModel ?: GhostModel(false, "", "")
                    // isGhost is sent as false whatever the stored request held.
                    ghostModel.isGhost = false
                    // Each emission of the call leads to one saveProcessQuery and one true.
                    processInteractor.meta(it.getInspectionId(), it.getProcessHash(), request.latLon,
                        request.accelerometerData, request.magneticData, request.pressureData,
                        request.lightData, ghostModel, entity.offlineMoment)
                }
            }
            .flatMap { repository.saveProcessQuery(entity) }
            .map { true }
    }
}
