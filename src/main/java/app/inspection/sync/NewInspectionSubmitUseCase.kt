/*
 * Replays a stored new-inspection form query. It resolves the local inspection id and continues
 * only when that id is positive. It then parses the JSON as a list of FieldValueModel, posts the
 * list with the offline moment, marks the entity as sent and saves it, mapping the result to true.
 */
package app.inspection.sync

import app.inspection.InspectionNetworkQueryRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository
import app.model.FieldValueModel
import app.storage.InspectionNetworkQueryEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult
import app.names.*

class NewInspectionSubmitUseCase(
    private val queryEntity: InspectionNetworkQueryEntity,
    private val inspectionRepository: InspectionNetworkQueryRepository,
    private val newInspectionInteractor: InspectionRepository
) : InspectionStep() {

    override fun observeAvailability(): Observable<Boolean> {
        return inspectionRepository.getInspectionId(queryEntity.innerInspectionId)
            .filter(::isInspectionIdValid)
            .flatMap { submitNewInspection(it) }
            .flatMap { markInspectionUpdated(it) }
            .map { alwaysTrue(it) }
    }

    private fun submitNewInspection(inspectionId: Long): Observable<Boolean> {
        // The TypeToken keeps the List element type at runtime, so Gson builds FieldValueModel
        // items rather than generic maps.
        val convertedFields = Gson().fromJson<List<FieldValueModel>>(queryEntity.queryJsonData, object : TypeToken<List<FieldValueModel>>() {}.type)
        return newInspectionInteractor.postFormForNewInspection(inspectionId, convertedFields, queryEntity.offlineMoment)
    }

    private fun markInspectionUpdated(aa: Boolean): Observable<PutResult> {
        // The flag is set only after the form post emits, so an entity whose post emits nothing
        // stays unmarked.
        queryEntity.isSent = 1
        return inspectionRepository.saveEntity(queryEntity)
    }

    private fun isInspectionIdValid(inspectionId: Long): Boolean {
        return inspectionId > 0
    }

    private fun alwaysTrue(pair: PutResult): Boolean {
        return true
    }
}
