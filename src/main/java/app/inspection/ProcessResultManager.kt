/*
 * Keeps each inspection's process results as one JSON array in a ProcessResult row, keyed by an
 * inspection id plus a 0/1 unsent flag. Each public method first builds that key, asking
 * InspectionRepository whether an unsent (inner) id already maps to a sent id, and then chains
 * StorIO reads and writes as Observables. Reads drop links to inner processes that no longer
 * exist. Saves can carry ids, hashes and step positions over from stored results of incomplete
 * inner processes, so a save may read stored results first.
 */
package app.inspection

import app.database.StorIoDbClient
import app.model.ProcessResultModel
import app.storage.InspectionProcessEntity
import app.storage.ProcessResultEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult
import app.names.*

class ProcessResultManager(
    private val dbClient: StorIoDbClient,
    private val inspectionRepository: InspectionRepository,
    private val inspectionProcessRepository: InspectionProcessRepository2,
) : ListSyncer() {

    fun getProcessResults(
        inspectionId: Long,
        isUnsentInspection: Boolean,
    ): Observable<List<ProcessResultModel>> {
        // For an unsent id, the row sits under the mapped sent id with flag 0 when one exists. For
        // example, inner 17 mapped to 42 gives (42, 0), while inner 17 mapped to 0 gives (17, 1).
        val inspectionKeyQ = if (isUnsentInspection) {
            inspectionRepository.getInspectionIdByInner(inspectionId)
                .map { id ->
                    toInspectionKey(inspectionId, id)
                }
        } else {
            // Sent inspections are stored with flag 0.
            Observable.just(InspectionUnSentModel(inspectionId, 0))
        }

        return inspectionKeyQ.flatMap { key ->
            dbClient.queryObject("SELECT * FROM ProcessResult WHERE inspectionId = ? AND isUnsentInspection = ?", ProcessResultEntity::class.java, key.inspectionId, key.isUnsentInspection)
                .flatMap { d ->
                    if (d != null) {
                        // The whole list is decoded from one JSON column.
                        val results = Gson().fromJson<List<ProcessResultModel>>(d.processFilesJson, object : TypeToken<List<ProcessResultModel?>>() {}.type)

                        Observable.just(results)
                            .flatMap { p ->
                                syncProcessResults(key, p)
                            }
                    } else {
                        // With no row yet, an empty list is written first and callers get an empty
                        // list. parentToo = true keeps saveProcessResults from calling back into
                        // this method.
                        saveProcessResults(inspectionId, isUnsentInspection = isUnsentInspection, emptyList(), true).map { emptyList<ProcessResultModel>() }
                    }
                }
        }
    }

    // Marks results whose inner process no longer exists as initialized and stores them again if anything changed.
    private fun syncProcessResults(
        key: InspectionUnSentModel,
        results: List<ProcessResultModel>,
    ): Observable<List<ProcessResultModel>> {
        // The Ref holder lets the per-result lambdas report a change to the closing step.
        val changed = Ref.BooleanRef()
        // Results not initialized are the ones still tied to an inner process hash, so only they
        // are checked.
        val noInnerProcessResults = results.filter { it.isInitialized().not() }
        val checksQ = noInnerProcessResults.map { n ->
            hasInnerProcess(n.processHash)
                .map {
                    if (!it) {
                        changed.element = true
                        // Mutates the model inside results, so the list returned and stored
                        // carries the new flag.
                        n.setInitialized(true)
                    }
                    true
                }
        }

        return if (checksQ.isNotEmpty()) {
            // concat runs the lookups one after another, and last waits for all of them. The empty
            // case is split off because last errors on an empty stream.
            Observable.concat(checksQ).last().flatMap {
                if (changed.element) {
                    val json = Gson().toJson(results)
                    // The whole list is rewritten, not only the changed entries.
                    dbClient.putObject(ProcessResultEntity.FACTORY.create(key.inspectionId, key.isUnsentInspection, json))
                } else {
                    Observable.just(true)
                }
            }.map { results }
        } else {
            Observable.just(results)
        }
    }

    // Emits true while an InspectionProcess row still has this hash as its innerProcessHash.
    private fun hasInnerProcess(innerProcessHash: String): Observable<Boolean> {
        return dbClient.queryObject("SELECT * FROM InspectionProcess WHERE innerProcessHash = ?", InspectionProcessEntity::class.java, innerProcessHash)
            .map { it != null }
    }

    fun hasProcessResults(
        inspectionId: Long,
        isUnsentInspection: Boolean,
    ): Observable<Boolean> {
        val inspectionKeyQ = if (isUnsentInspection) {
            inspectionRepository.getInspectionIdByInner(inspectionId)
                .map { id ->
                    toUnsentInspectionKey(inspectionId, id)
                }
        } else {
            Observable.just(InspectionUnSentModel(inspectionId, 0))
        }

        // Only checks that a row exists, so a stored empty list still gives true.
        return inspectionKeyQ.flatMap { key -> getProcessResultsQuery(key) }.map { it != null }
    }

    private fun getProcessResultsQuery(key: InspectionUnSentModel): Observable<ProcessResultEntity?> {
        return dbClient.queryObject("SELECT * FROM ProcessResult WHERE inspectionId = ? AND isUnsentInspection = ?", ProcessResultEntity::class.java, key.inspectionId, key.isUnsentInspection)
    }

    // With parentToo = true, processResults is stored unchanged. Otherwise, when the inner id is
    // nonzero, incoming results may first take data from stored inner process results.
    fun saveProcessResults(
        inspectionId: Long,
        isUnsentInspection: Boolean,
        processResults: List<ProcessResultModel>,
        parentToo: Boolean = false,
    ): Observable<Boolean> {
        val inspectionKeyQ = if (isUnsentInspection) {
            inspectionRepository.getInspectionIdByInner(inspectionId)
                .map { id ->
                    toSentInspectionKey(inspectionId, id)
                }
        } else {
            Observable.just(InspectionUnSentModel(inspectionId, 0))
        }

        return inspectionKeyQ.flatMap { key ->
            val innerParentIdQ = if (isUnsentInspection) {
                Observable.just(inspectionId)
            } else {
                inspectionRepository.getInnerInspectionId(inspectionId)
            }

            innerParentIdQ
                .flatMap { innerProcessesQ(processResults, parentToo, inspectionId, isUnsentInspection, it) }
                .flatMap { saveProcessResultsJson(key, it) }
                .map { true }
        }
    }

    private fun innerProcessesQ(
        processResults: List<ProcessResultModel>,
        parentToo: Boolean,
        inspectionId: Long,
        isUnsentInspection: Boolean,
        innerParentId: Long?,
    ): Observable<List<ProcessResultModel>> {
        // With an inner id of 0, the list is saved as given.
        return if (innerParentId != 0L) {
            if (parentToo) {
                Observable.just(processResults)
            } else {
                inspectionProcessRepository.getIncompleteProcesses(innerParentId!!)
                    .flatMap { inspectionProcesses ->
                        if (inspectionProcesses.isNotEmpty()) {
                            // Reads the list currently stored for the same inspection as the local
                            // source; this read may itself rewrite the row while syncing.
                            getProcessResults(inspectionId, isUnsentInspection = isUnsentInspection)
                                .flatMap {
                                    copyMatchingInnerProcessResults(inspectionProcesses, processResults, it)
                                }
                        } else {
                            Observable.just(processResults)
                        }
                    }
            }
        } else {
            Observable.just(processResults)
        }
    }

    // Copies id, hash and step indexes from the matching local inner process results.
    private fun copyMatchingInnerProcessResults(
        inspectionProcesses: List<InspectionProcessEntity>,
        processResults: List<ProcessResultModel>,
        localProcessResults: List<ProcessResultModel>,
    ): Observable<List<ProcessResultModel>> {
        val resultCopies = mutableListOf<ProcessResultModel>()

        // The first pass picks, for each incomplete process, a stored result that is either
        // initialized under the process hash or still linked under its inner hash.
        inspectionProcesses.forEach { inspectionProcess ->
            val innerProcessResultCopy = localProcessResults
                .find {
                    (it.processHash == inspectionProcess.processHash && it.isInitialized()) ||
                        (it.processHash == inspectionProcess.innerProcessHash && !it.isInitialized())
                }
            if (innerProcessResultCopy != null) {
                resultCopies.add(innerProcessResultCopy)
            }
        }

        // The second pass links an incoming result when a picked copy's hash and id equal an
        // incomplete process's inner hash and id, and that process's hash and processId equal the
        // incoming result's.
        processResults.forEach { processResult ->
            var innerProcessResultCopy: ProcessResultModel? = null

            for (result in resultCopies) {
                val innerProcess = inspectionProcesses
                    .find {
                        it.innerProcessHash == result.processHash && it.id == result.id
                    }

                if (innerProcess != null && innerProcess.processHash == processResult.processHash
                    && innerProcess.processId == processResult.id
                ) {
                    innerProcessResultCopy = result
                    break
                }
            }

            if (innerProcessResultCopy != null) {
                val steps = innerProcessResultCopy.steps

                processResult.apply {
                    // Marking the result uninitialized makes later reads check it against
                    // InspectionProcess.
                    setInitialized(false)
                    id = innerProcessResultCopy.id
                    processHash = innerProcessResultCopy.processHash

                    // Steps are matched by hash; a step missing from the copy restarts at index 0.
                    this.steps.forEach { step ->
                        step.currentMultiIndex = steps.find { it.hash == step.hash }?.currentMultiIndex ?: 0
                    }
                }
            }
        }

        // The incoming models are changed in place, and the same list is emitted.
        return Observable.just(processResults)
    }

    private fun saveProcessResultsJson(key: InspectionUnSentModel, processResults: List<ProcessResultModel>): Observable<PutResult> {
        val json = Gson().toJson(processResults)
        return dbClient.putObject(ProcessResultEntity.FACTORY.create(key.inspectionId, key.isUnsentInspection, json))
    }

    // All three key helpers apply one rule: a positive mapped id gives (id, 0), otherwise
    // (inspectionId, 1).
    private fun toInspectionKey(inspectionId: Long, id: Long): InspectionUnSentModel {
        return if (id > 0) InspectionUnSentModel(id, 0) else InspectionUnSentModel(inspectionId, 1)
    }

    private fun toUnsentInspectionKey(inspectionId: Long, id: Long): InspectionUnSentModel {
        return if (id > 0) InspectionUnSentModel(id, 0) else InspectionUnSentModel(inspectionId, 1)
    }

    private fun toSentInspectionKey(inspectionId: Long, id: Long): InspectionUnSentModel {
        return if (id > 0) InspectionUnSentModel(id, 0) else InspectionUnSentModel(inspectionId, 1)
    }

    // isUnsentInspection holds 0 or 1 and is bound straight into the isUnsentInspection column
    // query.
    data class InspectionUnSentModel(
        val inspectionId: Long,
        val isUnsentInspection: Int,
    )
}
