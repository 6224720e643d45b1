/*
 * Replays a stored meta query that carries location and sensor readings. It parses a
 * MetaNetworkRequest from the entity's JSON and resolves the inspection id through the meta-query
 * lookup and the process hash. Non-positive ids and null hashes are dropped, and the rest are
 * zipped into an InspectionIdProcessHashModel. The readings are sent through metaV3 or meta
 * depending on apiVersion. After the response arrives, the meta query entity is saved through
 * saveMetaProcessQuery and the result is mapped to true.
 */
package app.inspection.sync

import app.inspection.InspectionProcessRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.GhostModel
import app.model.InspectionIdProcessHashModel
import app.model.MetaNetworkRequest
import app.storage.InspectionProcessMetaNetworkQueryEntity
import api.response.ReasonsResponse
import com.google.gson.Gson
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult

class InspectionProcessMetaUseCase(
    private val metaQueryEntity: InspectionProcessMetaNetworkQueryEntity,
    private val queryRepository: InspectionProcessRepository,
    private val processInteractor: InspectionRepository2
) : InspectionStep() {
    override fun observeAvailability(): Observable<Boolean> {
        val queryModel = Gson().fromJson(metaQueryEntity.queryJsonData, MetaNetworkRequest::class.java)
        return Observable.zip(
            queryRepository.getInspectionIdOfMetaQuery(metaQueryEntity.id!!).filter(::isInspectionIdValid),
            queryRepository.getProcessHash(metaQueryEntity.innerProcessHash)
                .filter(::isHashPresent)
                .map { it!! }
        ) { inspectionId, processHash ->
            createProcessKey(inspectionId, processHash)
        }
            .flatMap { submitMeta(queryModel, it) }
            .flatMap { refreshProcess(it) }
            .map { alwaysTrue(it) }
    }

    private fun submitMeta(queryModel: MetaNetworkRequest, params: InspectionIdProcessHashModel): Observable<ReasonsResponse> {
        // An apiVersion of 3 or lower uses metaV3 without any ghost model; for example, apiVersion
        // 4 takes the else branch.
        return if (metaQueryEntity.apiVersion <= 3) {
            processInteractor.metaV3(
                params.getInspectionId(),
                params.getProcessHash(),
                queryModel.latLon,
                queryModel.accelerometerData,
                queryModel.magneticData,
                queryModel.pressureData,
                queryModel.lightData,
                metaQueryEntity.offlineMoment
            )
        } else {
            // Ghost handling exists only on the newer path: a missing ghost model is defaulted,
            // and isGhost is forced to false before sending.
            val queryModelGhost = queryModel.ghostModel ?: GhostModel(false, "", "")
            queryModelGhost.isGhost = false
            processInteractor.meta(
                params.getInspectionId(),
                params.getProcessHash(),
                queryModel.latLon,
                queryModel.accelerometerData,
                queryModel.magneticData,
                queryModel.pressureData,
                queryModel.lightData,
                queryModelGhost,
                metaQueryEntity.offlineMoment
            )
        }
    }

    private fun refreshProcess(it: ReasonsResponse): Observable<PutResult> {
        return queryRepository.saveMetaProcessQuery(metaQueryEntity)
    }

    private fun isInspectionIdValid(inspectionId: Long): Boolean {
        return inspectionId > 0
    }

    private fun isHashPresent(hash: String?): Boolean {
        // The let branch returns for every non-null hash; only null reaches run, and the filter
        // then drops it.
        hash?.let {
            return true
        } ?: run {
            return false
        }
    }

    private fun createProcessKey(inspectionId: Long, processHash: String): InspectionIdProcessHashModel {
        return InspectionIdProcessHashModel(
            inspectionId = inspectionId,
            processHash = processHash
        )
    }

    private fun alwaysTrue(pair: PutResult): Boolean {
        return true
    }
}
