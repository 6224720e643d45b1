/*
 * Sends a process reset for a queued entry when the process has a group id. A null group id
 * short-circuits to true with no network call and no save. Otherwise four lookups are zipped to
 * decide which ids, if any, go to resetProcess. After resetProcess emits, the entity is saved
 * without changes and true is emitted.
 */
package app.inspection.sync

import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.InspectionIdProcessHashModel
import app.model.ResetProcessNetworkRequest
import app.storage.InspectionProcessNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable

class SendUnsentProcess(private val inspectionProcessNetworkQueryEntity: InspectionProcessNetworkQueryEntity,
                        private val inspectionProcessNetworkQueryRepository: InspectionProcessRepository,
                        private val processInteractor: InspectionRepository2) : InspectionStep() {
    override fun observeAvailability(): Observable<Boolean> {
        return inspectionProcessNetworkQueryRepository.getGroupIdOfProcess(inspectionProcessNetworkQueryEntity.innerInspectionId, inspectionProcessNetworkQueryEntity.innerProcessHash)
            .concatMap {
                if (it == null) Observable.just(true)
                else {
                    // The decision works as follows. If a completion request is already queued for
                    // this group, the reset is skipped. If the server hash is known, the server
                    // inspection id and hash are used. If the hash is unknown and the inspection
                    // is present, the reset is skipped. If the hash is unknown and the inspection
                    // is absent, the local innerInspectionId and innerProcessHash are sent. The
                    // inspection id here is not filtered for values above zero.
                    Observable.zip(inspectionProcessNetworkQueryRepository.getInspectionIdOfNetworkQuery(inspectionProcessNetworkQueryEntity.id!!),
                        inspectionProcessNetworkQueryRepository.getProcessHash(inspectionProcessNetworkQueryEntity.innerProcessHash), inspectionProcessNetworkQueryRepository.isInspectionPresent(inspectionProcessNetworkQueryEntity.innerInspectionId), inspectionProcessNetworkQueryRepository.hasCompleteProcessQueued(inspectionProcessNetworkQueryEntity.innerInspectionId, it)) { inspectionId: Long, processHash: String?, inspectionPresent: Boolean, unsentIsCompletedByUserRequestIsExists: Boolean ->
                        if (unsentIsCompletedByUserRequestIsExists) null else if (processHash == null) if (inspectionPresent) null else InspectionIdProcessHashModel(inspectionProcessNetworkQueryEntity.innerInspectionId, inspectionProcessNetworkQueryEntity.innerProcessHash) else InspectionIdProcessHashModel(inspectionId, processHash)
                    }.filter { model -> model != null }
                        .map { model -> model!! }
                        .concatMap { model: InspectionIdProcessHashModel ->
                            val resetRequest = Gson().fromJson(inspectionProcessNetworkQueryEntity.queryJsonData,
                                ResetProcessNetworkRequest::class.java)
                            // phoneStateModel is read through ?., so a null parse result passes
                            // null instead of throwing.
                            processInteractor.resetProcess(model.getInspectionId(), model.getProcessHash(), resetRequest?.phoneStateModel, inspectionProcessNetworkQueryEntity.offlineMoment)
                        }
                        .concatMap { inspectionProcessNetworkQueryRepository.saveProcessQuery(inspectionProcessNetworkQueryEntity) }
                        .map { true }
                }
            }
    }


}
