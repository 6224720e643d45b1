/*
 * Replays a stored refresh query. It resolves the inspection id for this network query and
 * continues only if the id is positive. It then calls hideStepsHint for that inspection, saves the
 * query entity, and maps the save result to true. A non-positive id ends the chain with no
 * emission and no save.
 */
package app.inspection.sync

import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.storage.InspectionProcessNetworkQueryEntity
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult

class InspectionProcessRefreshUseCase(
    private val queryEntity: InspectionProcessNetworkQueryEntity,
    private val queryRepository: InspectionProcessRepository,
    private val processInteractor: InspectionRepository2
) : InspectionStep() {
    override fun observeAvailability(): Observable<Boolean> {

        // Only the inspection id is needed here, so there is no zip with a process lookup; the
        // entity id must be non-null for the !! to pass.
        return queryRepository.getInspectionIdOfNetworkQuery(queryEntity.id!!)
            .filter(::isInspectionIdValid)
            .flatMap { refreshInspection(it) }
            .flatMap { refreshProcess(it) }
            .map { alwaysTrue(it) }
    }

    private fun refreshInspection(inspectionId: Long): Observable<Boolean> {
        return processInteractor.hideStepsHint(inspectionId)
    }

    private fun refreshProcess(it: Boolean): Observable<PutResult> {
        return queryRepository.saveProcessQuery(queryEntity)
    }

    private fun isInspectionIdValid(inspectionId: Long): Boolean {
        return inspectionId > 0
    }

    private fun alwaysTrue(pair: PutResult): Boolean {
        return true
    }
}
