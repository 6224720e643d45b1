/*
 * Replays one queued instruction answer of an inspection process. The server inspection id of the
 * queue entry is zipped with the server process hash for innerProcessHash. Ids of zero or below
 * and null hashes are dropped. The parsed request then goes through a version-specific
 * nextInstruction call. Afterwards countQueries is lowered by one and the entity is saved. zip
 * pairs emissions one to one, so unless both lookups yield a usable value nothing is sent and no
 * true is emitted.
 */
package app.inspection.sync

import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.GhostModel
import app.model.InspectionIdProcessHashModel
import app.model.InstructionModel
import app.model.UnSentFileNetworkRequest
import app.storage.InspectionProcessNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult as Response

/**
 * Отправляет прохождение процесс, при этом имеет ввиду то,
 * что процесс должен быть, а также флаг, что процесс хеш существует
 */
class SendInspectionProcess(
    private val inspectionProcessNetworkQueryEntity: InspectionProcessNetworkQueryEntity,
    private val inspectionProcessNetworkQueryRepository: InspectionProcessRepository,
    private val processInteractor: InspectionRepository2
) : InspectionStep() {
    override fun observeAvailability(): Observable<Boolean> {
        val request = Gson().fromJson(inspectionProcessNetworkQueryEntity.queryJsonData, UnSentFileNetworkRequest::class.java)
        // A missing ghostModel is replaced by GhostModel(false, "", ""). The line below then
        // forces isGhost to false in every case, so this path always passes a non-ghost model.
        val ghostModel: GhostModel = request.ghostModel ?: GhostModel(false, "", "")
        ghostModel.isGhost = false
        // id!! throws at call time, before any subscription, if the entity has no id.
        return Observable.zip(
            inspectionProcessNetworkQueryRepository.getInspectionIdOfNetworkQuery(inspectionProcessNetworkQueryEntity.id!!)
                .filter(this::isValidId),
            inspectionProcessNetworkQueryRepository.getProcessHash(inspectionProcessNetworkQueryEntity.innerProcessHash)
                .filter(this::hasValue)
                .map(this::requireString)
        ) { inspectionId: Long, processHsah: String -> createProcessResult(inspectionId, processHsah) }
            .concatMap { sendProcess(this, request, ghostModel, it) }
            .concatMap { completeProcess(this, it) }
            .map(this::mapToTrue)
    }

    /**
     * Zero and negative ids count as not yet known on the server and are filtered out.
     */
    private fun isValidId(id: Long): Boolean {
        return id > 0
    }

    private fun hasValue(hash: String?): Boolean {
        return hash != null
    }

    /**
     * This relies on hasValue having removed nulls just before; on a null, !! would throw.
     */
    private fun requireString(hash: String?): String {
        return hash!!
    }

    private fun createProcessResult(
        inspectionId: Long,
        processHsah: String
    ): InspectionIdProcessHashModel {
        return InspectionIdProcessHashModel(inspectionId, processHsah)
    }

    private fun sendProcess(
        owner: SendInspectionProcess,
        request: UnSentFileNetworkRequest,
        ghostModel: GhostModel,
        it: InspectionIdProcessHashModel
    ): Observable<InstructionModel> {
        // apiVersion 4 or lower, including 0 or negatives, uses the V4 call, which gets no
        // panorama, scan, front-camera, ghost or phone-state data. Higher versions pass all of
        // these, with isPanorama and isScan defaulting to false when absent from the JSON.
        return if (owner.inspectionProcessNetworkQueryEntity.apiVersion <= 4) {
            owner.processInteractor.nextInstructionV4(it.getInspectionId(),
                it.getProcessHash(),
                request.instructionHash,
                request.multiIndex,
                request.fromGallery,
                request.instructionPostModel, owner.inspectionProcessNetworkQueryEntity.offlineMoment)
        } else {
            owner.processInteractor.nextInstruction(it.getInspectionId(),
                it.getProcessHash(),
                request.instructionHash,
                request.multiIndex,
                request.fromGallery,
                request.isPanorama ?: false,
                request.isScan ?: false,
                request.fromFrontCamera,
                request.instructionPostModel, ghostModel, owner.inspectionProcessNetworkQueryEntity.offlineMoment,
                phoneState = request.phoneStateModel)
        }
    }

    /**
     * Each completed send lowers countQueries by one, for example from 3 to 2, on the shared
     * entity before it is saved. The instruction value is unused.
     */
    private fun completeProcess(
        owner: SendInspectionProcess,
        instruction: InstructionModel?
    ): Observable<Response> {
        owner.inspectionProcessNetworkQueryEntity.countQueries = owner.inspectionProcessNetworkQueryEntity.countQueries - 1
        return owner.inspectionProcessNetworkQueryRepository.saveProcessQuery(owner.inspectionProcessNetworkQueryEntity)
    }

    private fun mapToTrue(response: Response): Boolean {
        return true
    }
}
