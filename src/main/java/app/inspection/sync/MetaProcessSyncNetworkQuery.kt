/*
 * Sends the stored sensor and GPS metadata queries in bulk and records an attempt for each query
 * that was sent. Each entity's JSON is parsed into a MetaNetworkRequest, and its server inspection
 * id and process hash are zipped into a Result. The Results are grouped into chunks, and entries
 * without a positive id or a non-empty hash are dropped before each chunk goes out as one bulk
 * request. When a bulk send fails, that chunk's index range is sent again in smaller chunks with a
 * doubled batchSize. When entities is empty, no chunk exists, so the stream completes without
 * emitting.
 */
package app.inspection.sync

import api.response.ReasonsResponse
import app.realm.AppStorage
import app.inspection.InspectionProcessRepository
import app.inspection.InspectionRepository
import app.inspection.step.InspectionStep
import app.inspection2.InspectionRepository2
import app.model.InspectionBulkModel
import app.model.request.InstructionMetaRequest as InspectionMetaBulkModel
import app.model.InstructionMetaHeadModel
import app.model.InstructionMetaModel
import app.model.MetaNetworkRequest
import app.model.GhostModel
import app.storage.InspectionProcessMetaNetworkQueryEntity
import app.sync.OfflineRecord
import com.google.gson.Gson
import rx.Observable

class MetaProcessSyncNetworkQuery constructor(
    private val entities: List<InspectionProcessMetaNetworkQueryEntity>,
    private val inspectionRepository: InspectionRepository,
    private val repository: InspectionProcessRepository,
    private val processInteractor: InspectionRepository2
) : InspectionStep() {

    override
    fun observeAvailability(): Observable<Boolean> {
        return getSendDataList().map { true }
    }

    /**
     * offset and end bound this pass in entities. The range is split into observables.size /
     * batchSize chunks, for example 10 entries with batchSize 2 give chunks of 5. chunked needs a
     * positive size, so a quotient of 0 is raised to 1.
     */
    private fun getSendDataList(offset: Int = 0, batchSize: Int = 1, end: Int = entities.size): Observable<ReasonsResponse> {
        val observables = entities.subList(offset, end)
            .map { entity ->
                val request = Gson().fromJson(
                    entity.queryJsonData,
                    MetaNetworkRequest::class.java
                )

                // The zip emits once both lookups have emitted, and a null hash becomes "" so that
                // the filter below drops it. doOnError only prints the error. A lookup error still
                // ends the whole stream, because the retry further down is attached only to the
                // bulk send.
                Observable.zip(
                    inspectionRepository.getInspectionIdByInner(entity.innerInspectionId),
                    repository.getProcessHash(entity.innerProcessHash),
                    { inspectionId, processHash ->
                        Result(
                            inspectionId,
                            processHash ?: "",
                            request,
                            entity
                        )
                    }
                ).doOnError { e -> e.printStackTrace() }
            }

        // With the default batchSize of 1 the chunk size equals the number of entries, so the
        // first pass sends everything as one chunk.
        val chunkSize = (observables.size / batchSize).coerceAtLeast(1)

        // withIndex keeps each chunk's position so that a failed chunk can be mapped back to its
        // absolute range in entities.
        return Observable.from(
            observables.chunked(chunkSize).withIndex()
        ).flatMap { chunk ->
            Observable.zip(chunk.value) { dataWrappers ->
                chunk.index to dataWrappers.map { it as Result }
            }
        }
            .map { (index, data) ->
                index to data.filter { result ->
                    result.inspectionId > 0 && result.processHash != ""
                }
            }
            .flatMap { (index, sendDataList) ->

                if (batchSize > sendDataList.size) return@flatMap Observable.just(ReasonsResponse())

                // Each ghost model goes through the same default-and-clear handling as the
                // single-query classes, with isGhost always set to false.
                val eventsSendList = sendDataList.map { request ->
                    val ghostModel = (request.request.ghostModel ?: GhostModel(
                        false, "", ""
                    )).apply { isGhost = false }

                    InspectionBulkModel(
                        InstructionMetaHeadModel(
                            request.inspectionId,
                            request.processHash,
                            request.inspectionProcessMetaNetworkQueryEntity.offlineMoment
                        ),
                        InspectionMetaBulkModel(
                            InstructionMetaModel(
                                request.request.latLon,
                                request.request.accelerometerData,
                                request.request.magneticData,
                                request.request.pressureData,
                                request.request.lightData,
                                request.request.latLon.isMock
                            )
                        ),
                        ghostModel
                    )
                }

                // The whole filtered chunk goes out as one request, so the chunk either succeeds
                // or fails as a unit.
                processInteractor.sendSensorGpsMetaBulk(
                    eventsSendList
                )

                    .map {
                        // Only entries that passed the filter are recorded. Entries that were
                        // dropped get no attempt.
                        sendDataList
                            .map { it.inspectionProcessMetaNetworkQueryEntity }
                            .forEach {
                                // Every entity gets its own Realm instance and transaction:
                                // recordAttempt(1) runs on the OfflineRecord with a matching id,
                                // the changes are committed, and then the instance is closed and
                                // released. If no record matches, the transaction commits with no
                                // change.
                                val realm = AppStorage.instance.getRealm()
                                realm.beginTransaction()
                                realm.where(OfflineRecord::class.java)
                                    .equalTo("id", it.id)
                                    .findFirst()
                                    ?.recordAttempt(1)
                                realm.commitTransaction()
                                realm.close()
                                AppStorage.instance.release()
                            }

                        // The server's response is passed on unchanged. observeAvailability then
                        // maps it to true.
                        it
                    }
                    // On failure, retry this chunk's queries with a doubled batch size
                    .onErrorResumeNext {
                        // Example: with 8 entities, the first pass uses one chunk of 8. If that
                        // send fails, this calls (0, 2, 8), which gives chunkSize 4. If chunk
                        // index 1 then fails, this calls (4, 4, 8), which gives chunks of 1 that
                        // the batchSize check skips.
                        getSendDataList(offset + index * chunkSize, batchSize * 2, minOf(offset + (index + 1) * chunkSize, end))
                    }
            }
    }

    /**
     * Carries the resolved server ids together with the parsed request and its entity, so that the
     * send step can build the bulk model and also mark the entity afterwards.
     */
    data class Result(
        val inspectionId: Long,
        val processHash: String,
        val request: MetaNetworkRequest,
        val inspectionProcessMetaNetworkQueryEntity: InspectionProcessMetaNetworkQueryEntity)
}
