/*
 * Sends a stored toggle of step hints for a service to the server and marks that settings query as
 * sent. The entity JSON is parsed into a StepHintsToggleRequestModel and passed to stepHintsToggle
 * with the offlineMoment. Once the call emits, the entity is saved and the stream emits true.
 */
package app.inspection.sync

import app.inspection.SettingsNetworkQueryRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.StepHintsToggleRequestModel
import app.storage.SettingsNetworkQueryEntity as SettingsNetworkQuery
import com.google.gson.Gson
import rx.Observable

class SetStepNetworkQuery constructor(
    private val entity: SettingsNetworkQuery,
    private val repository: SettingsNetworkQueryRepository,
    private val processInteractor: InspectionRepository2
) : InspectionStep() {

    override
    fun observeAvailability(): Observable<Boolean> {
        val request = Gson().fromJson(entity.queryJsonData, StepHintsToggleRequestModel::class.java)
        return processInteractor.stepHintsToggle(
            request.serviceUUID,
            request.hintsEnabled,
            entity.offlineMoment
        ).flatMap { setStepAndSave(it) }
            .map { true }
    }

    /**
     * The emitted Boolean is not checked. Any emission from stepHintsToggle sets isSent to 1, and
     * an error skips the save.
     */
    private fun setStepAndSave(isSent: Boolean): Observable<*>? {
        entity.isSent = 1
        return repository.saveNetworkQuery(entity)
    }
}
