package app.inspection.sync

import app.inspection.InspectionNetworkQueryRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository
import app.storage.InspectionNetworkQueryEntity
import rx.Observable

/**
 * Sends a stored end_inspection query (the inspection is completed) once the inspection has a
 * server id, then marks the query sent.
 */
class EndInspectionStep(
    private val entity: InspectionNetworkQueryEntity,
    private val repository: InspectionNetworkQueryRepository,
    private val newInspectionInteractor: InspectionRepository
) : InspectionStep() {

    override fun observeAvailability(): Observable<Boolean> {
        // Until the server id is above 0, nothing is sent and nothing is emitted.
        return repository.getInspectionId(entity.innerInspectionId)
            .filter { it > 0L }
            .concatMap { newInspectionInteractor.completeInspection(it, entity.offlineMoment) }
            .concatMap {
                entity.isSent = 1
                repository.saveEntity(entity)
            }
            .map { true }
    }
}
