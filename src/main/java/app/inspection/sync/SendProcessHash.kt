/*
 * Posts a group's form fields for an inspection process once the server inspection id and the
 * process hash are both resolved. The id is dropped if it is not above zero. The hash comes from
 * getProcessHash, with a fallback through hasProcess when that lookup yields null. The zipped pair
 * is sent with postFormForProcess, after which the entity is saved without changes and true is
 * emitted. If either side yields nothing, zip emits nothing and the chain ends silently.
 */
package app.inspection.sync

import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.EditFormProcessNetworkRequest
import app.model.InspectionIdProcessHashModel
import app.storage.InspectionProcessNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult as Response

/**
 * отправляем хеш процесса вместе с полями группы
 */
class SendProcessHash(private val inspectionProcessNetworkQueryEntity: InspectionProcessNetworkQueryEntity,
                      private val inspectionProcessNetworkQueryRepository: InspectionProcessRepository,
                      private val processInteractor: InspectionRepository2) : InspectionStep() {
    override fun observeAvailability(): Observable<Boolean> {
        val processHashRequest = Gson().fromJson(inspectionProcessNetworkQueryEntity.queryJsonData, EditFormProcessNetworkRequest::class.java)
        // Hash resolution works like this: a stored hash such as "h1" passes through unchanged. A
        // null with hasProcess true becomes null and is filtered out. A null with hasProcess false
        // falls back to the local innerProcessHash, which is then sent as the process hash.
        return Observable.zip(inspectionProcessNetworkQueryRepository.getInspectionIdOfNetworkQuery(inspectionProcessNetworkQueryEntity.id!!)
            .filter(this::isValidId),
            inspectionProcessNetworkQueryRepository.getProcessHash(inspectionProcessNetworkQueryEntity.innerProcessHash)
                .concatMap { if (it == null) inspectionProcessNetworkQueryRepository.hasProcess(inspectionProcessNetworkQueryEntity.innerProcessHash).map { if (it) null else inspectionProcessNetworkQueryEntity.innerProcessHash } else Observable.just(it) }
                .filter(this::hasValue)
                .map(this::requireString)) { inspectionId: Long, processHash: String -> createProcessResult(inspectionId, processHash) }
            .concatMap { sendProcessHash(this, processHashRequest, it) }
            .concatMap { completeProcess(this, it) }
            .map(this::mapToTrue)
    }

    private fun isValidId(id: Long): Boolean {
        return id > 0
    }

    private fun hasValue(hash: String?): Boolean {
        return hash != null
    }

    private fun requireString(hash: String?): String {
        return hash!!
    }

    private fun createProcessResult(inspectionId: Long, processHash: String): InspectionIdProcessHashModel {
        return InspectionIdProcessHashModel(inspectionId, processHash)
    }

    private fun sendProcessHash(
        owner: SendProcessHash,
        processHashRequest: EditFormProcessNetworkRequest,
        it: InspectionIdProcessHashModel
    ): Observable<Boolean> {
        // The third and fourth arguments are always null here. groupId and fields come from the
        // JSON parsed at the start of observeAvailability.
        return owner.processInteractor.postFormForProcess(it.getInspectionId(), it.getProcessHash(), null, null, processHashRequest.groupId, processHashRequest.fields, owner.inspectionProcessNetworkQueryEntity.offlineMoment)
    }

    /**
     * Neither countQueries nor isSent is changed before saving, and the Boolean from
     * postFormForProcess is ignored.
     */
    private fun completeProcess(
        owner: SendProcessHash,
        it: Boolean
    ): Observable<Response> {
        return owner.inspectionProcessNetworkQueryRepository.saveProcessQuery(owner.inspectionProcessNetworkQueryEntity)
    }

    private fun mapToTrue(response: Response): Boolean {
        return true
    }

}
