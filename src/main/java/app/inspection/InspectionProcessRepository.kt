/*
 * Queues inspection-process actions as rows in a local SQLite store through dbClient, and answers
 * lookups about processes and those queued rows. Each save method builds a request model,
 * serializes it with Gson into queryJsonData, and puts an InspectionProcessNetworkQueryEntity
 * tagged with a query-type string and the current user id. Read paths select rows by that type
 * string and deserialize the JSON back into the same model, so writers and readers must agree on
 * both the type strings and the model shapes. Sensor data goes into Realm instead;
 * getUnsentProcessTasks reads it back in batches. All unsent rows are handed to
 * InspectionStepFactory to become InspectionStep objects.
 */
package app.inspection

import android.util.Log
import app.database.StorIoDbClient
import app.model.BackgroundVideoFileRequest
import app.model.CaptureResultModel
import app.model.EditFormProcessNetworkRequest
import app.model.FieldValueModel
import app.model.FormApprovalModel
import app.model.GhostModel
import app.model.InspectionNotPossibleModel
import app.model.InspectionNotPossibleRequestModel
import app.model.InstructionPost
import app.model.LatLon
import app.model.MetaNetworkRequest
import app.model.NewProcessNetworkRequest
import app.model.NextInstructionAfterMultiStepNetworkQuery
import app.model.PhoneStateModel
import app.model.ProcessData
import app.model.ProcessResultModel
import app.model.ResetProcessNetworkRequest
import app.model.ResumeProcessNetworkRequest
import app.model.SensorModel
import app.model.SuspendProcessStepNetworkRequest
import app.model.SuspendStatusModel
import app.model.UnSentFileNetworkRequest
import app.model.VideoInstructionMetaNetworkRequest
import app.model.VideoInstructionNetworkRequest
import com.pushtorefresh.storio.sqlite.operations.put.PutResult as WriteResult
import app.realm.AppStorage
import app.sync.OfflineRecord as InspectionProcessMetaNetworkQueryTable
import app.session.SessionManager
import app.storage.InspectionEntity
import app.storage.InspectionNetworkQueryEntity
import app.storage.InspectionProcessEntity as InspectionProcess
import app.storage.InspectionProcessMetaNetworkQueryEntity
import app.storage.InspectionProcessNetworkQueryEntity
import app.inspection.step.InspectionStep
import app.inspection.step.InspectionStepFactory
import com.google.gson.Gson
import rx.Observable

/**
 * Every queued row is stamped with appState.getCurrentUserId() when it is created. The unsent
 * readers filter on that same id, so rows written under one user are not picked up while another
 * user is current. The factory field is only used in the three task builders near the end of the
 * class.
 */
class InspectionProcessRepository(
    private val dbClient: StorIoDbClient,
    private val inspectionNetworkQueryRepository: InspectionNetworkQueryRepository,
    private val networkQueryExecutorFactory: InspectionStepFactory,
    private val appState: SessionManager
) : ListSyncer()
{
    /**
     * Emits true when an Inspection row with this local id exists. A null result from queryObject,
     * meaning no row, maps to false.
     */
    fun isInspectionPresent(id: Long): Observable<Boolean> =
        dbClient.queryObject("SELECT * FROM Inspection WHERE id = ?", InspectionEntity::class.java, id)
            .map { it != null }

    /**
     * Sets isSent to 1 on the caller's entity before writing it. Queries that filter on isSent = 0
     * therefore skip it once stored.
     */
    fun saveMetaProcessQuery(entity: InspectionProcessMetaNetworkQueryEntity): Observable<WriteResult>
    {
        entity.isSent = 1

        return dbClient.putObject(entity)
    }

    /**
     * Same as saveMetaProcessQuery, but for rows of the InspectionProcessNetworkQuery table.
     */
    fun saveProcessQuery(entity: InspectionProcessNetworkQueryEntity): Observable<WriteResult>
    {
        entity.isSent = 1

        return dbClient.putObject(entity)
    }

    /**
     * Looks the process up by its local row id, not by a hash. startProcess uses it to decide
     * whether ProcessData.isOnline gets set.
     */
    private fun hasProcessById(id: Long): Observable<Boolean> =
        dbClient.queryObject("SELECT * FROM InspectionProcess WHERE id = ?", InspectionProcess::class.java, id)
            .map { it != null }

    /**
     * Returns true only when a matching row exists and its processIsCompleted equals 1. A missing
     * row, or any other value such as 0 or 2, yields false.
     */
    fun isProcessCompleted(id: Long, innerProcessHash: String): Observable<Boolean> =
        dbClient.queryObject("SELECT * FROM InspectionProcess WHERE innerInspectionId = ? AND innerProcessHash = ?", InspectionProcess::class.java, id, innerProcessHash)
            .map { entity -> entity != null && entity.processIsCompleted == 1 }

    /**
     * Loads every video_step_meta row of the process and passes the whole list on. Rows of other
     * instructions are filtered out in the next step, and the rows that match are deleted. The
     * emitted value is true whether or not any row matched.
     */
    fun hasVideoStepMetaFor(innerProcessHash: String, instructionHash: String): Observable<Boolean>
    {
        return dbClient.queryObjects("SELECT * FROM InspectionProcessNetworkQuery WHERE innerProcessHash = ? AND queryType = ?", InspectionProcessNetworkQueryEntity::class.java, innerProcessHash, "video_step_meta")
            .flatMap { hasVideoMetaForInstruction(instructionHash, this, it) }
    }

    /**
     * The repository is passed in explicitly and its dbClient is used for the deletes. The result
     * is always a single true, emitted after any deletes.
     */
    private fun hasVideoMetaForInstruction(
            instructionHash: String,
            inspectionProcessRepository: InspectionProcessRepository,
            inspectionProcessNetworkQueryEntities: List<InspectionProcessNetworkQueryEntity>
    ): Observable<Boolean>
    {
        // Each row's JSON is parsed as VideoInstructionMetaNetworkRequest, with a new Gson
        // instance per row. Only rows whose instructionHash equals the argument are kept.
        val videoInstructionMetaNetworkRequestList: List<InspectionProcessNetworkQueryEntity> =
                inspectionProcessNetworkQueryEntities.filter { Gson().fromJson(it.queryJsonData, VideoInstructionMetaNetworkRequest::class.java).instructionHash == instructionHash }

        // Removes the queued meta queries of this instruction
        return if (videoInstructionMetaNetworkRequestList.isNotEmpty())
        {
            // flatMap runs one delete per row. toList gathers all delete results, so the single
            // true is emitted only after the whole delete stream has finished.
            Observable.from(videoInstructionMetaNetworkRequestList).flatMap { inspectionProcessRepository.dbClient.deleteObject(it) }.toList().map { true }
        }
        else
        {
            Observable.just(true)
        }
    }

    /**
     * The processHash argument goes into the same create slot that the other methods fill with
     * innerProcessHash. Unlike most queue methods, no offlineMoment is passed here.
     */
    fun resetProcess(id: Long, processHash: String, phoneStateModel: PhoneStateModel, version: Int): Observable<WriteResult>
    {
        return dbClient.putObject(
                InspectionProcessNetworkQueryEntity.create(id, processHash, "reset_process", Gson().toJson(ResetProcessNetworkRequest(phoneStateModel)), appState.getCurrentUserId(), version)
        )
    }

    /**
     * Serializes the step hashes together with the process data into one resume_process row.
     */
    fun resumeProcess(id: Long, innerProcessHash: String, hashes: Array<String>, processDataModel: ProcessData, version: Int, offlineMoment: String): Observable<WriteResult>
    {
        val resumeProcessNetworkRequestJson = Gson().toJson(ResumeProcessNetworkRequest(hashes, processDataModel))

        val inspectionProcessNetworkQueryEntity =
                InspectionProcessNetworkQueryEntity.create(id, innerProcessHash, "resume_process", resumeProcessNetworkRequestJson, appState.getCurrentUserId(), version, offlineMoment)

        return dbClient.putObject(inspectionProcessNetworkQueryEntity)
    }

    /**
     * The capture size from captureResultModel.getSize() is passed as the last create argument.
     * The video_step and video_step_meta writers do the same.
     */
    fun saveBackgroundVideoMeta(id: Long, innerProcessHash: String, instructionHash: String, frames: Int, fps: Int, captureResultModel: CaptureResultModel, ghostModel: GhostModel, version: Int, offlineMoment: String): Observable<WriteResult>
    {
        val backgroundVideoFileRequest = BackgroundVideoFileRequest(instructionHash, frames, fps, captureResultModel, ghostModel)
        val requestString = Gson().toJson(backgroundVideoFileRequest)
        return dbClient.putObject(
                InspectionProcessNetworkQueryEntity.create(
                        id,
                        innerProcessHash,
                        "background_video_meta",
                        requestString,
                        appState.getCurrentUserId(),
                        version,
                        offlineMoment,
                        captureResultModel.getSize()
                )
        )
    }

    /**
     * Finds the local process by innerProcessHash, copies the given hash and id onto it through
     * setProcessHash, and writes it back. When no row matches, setProcessHash returns null and the
     * chain becomes Observable.empty. Subscribers then receive no WriteResult at all, only
     * completion.
     */
    fun updateProcessHash(innerProcessHash: String, hash: String, id: Long): Observable<WriteResult>
    {
        return this.dbClient.queryObject("SELECT inspectionProcess.* FROM InspectionProcess AS inspectionProcess WHERE inspectionProcess.innerProcessHash = ?", InspectionProcess::class.java, innerProcessHash)
            .map { setProcessHash(hash, id, it) }
            .flatMap { inspectionProcess -> if (inspectionProcess != null) dbClient.putObject(inspectionProcess) else Observable.empty<WriteResult>() }
    }

    /**
     * Mutates and returns the same instance. A null input passes through unchanged, which is what
     * the null check in updateProcessHash relies on.
     */
    private fun setProcessHash(hash: String, id: Long, inspectionProcessEntity: InspectionProcess?): InspectionProcess?
    {
        inspectionProcessEntity?.processHash = hash
        inspectionProcessEntity?.processId = id

        return inspectionProcessEntity
    }

    /**
     * Queues an edit_form_process row. The WriteResult is discarded and replaced by true.
     */
    fun saveFormFields(id: Long, innerProcessHash: String, groupId: String, fields: List<FieldValueModel>, offlineMoment: String, version: Int): Observable<Boolean>
    {
        val editFormProcessNetworkRequest = EditFormProcessNetworkRequest(groupId, fields)
        val requestString = Gson().toJson(editFormProcessNetworkRequest)

        return dbClient.putObject(
                InspectionProcessNetworkQueryEntity.create(id, innerProcessHash, "edit_form_process", requestString, appState.getCurrentUserId(), version, offlineMoment)
        ).map { true }
    }

    /**
     * Queues a next_instruction_after_multi row holding the instruction hash and phone state. No
     * offlineMoment is passed.
     */
    fun nextInstructionAfterMulti(id: Long, innerProcessHash: String, instructionHash: String, phoneStateModel: PhoneStateModel, version: Int): Observable<WriteResult>
    {
        val backgroundVideoFileRequest = NextInstructionAfterMultiStepNetworkQuery(instructionHash, phoneStateModel)
        val requestString = Gson().toJson(backgroundVideoFileRequest)

        return dbClient.putObject(
                InspectionProcessNetworkQueryEntity.create(id, innerProcessHash, "next_instruction_after_multi", requestString, appState.getCurrentUserId(), version)
        )
    }

    /**
     * Wraps both models into one InspectionNotPossibleRequestModel payload. Emits true after the
     * put.
     */
    fun processNotPossible(id: Long, innerProcessHash: String, processResultModel: ProcessResultModel, inspectionNotPossiblePostModel: InspectionNotPossibleModel, offlineMoment:
    String, version: Int): Observable<Boolean>
    {
        val inspectionNotPossibleRequestModel = InspectionNotPossibleRequestModel(processResultModel, inspectionNotPossiblePostModel)
        val requestString = Gson().toJson(inspectionNotPossibleRequestModel)

        return dbClient.putObject(
                InspectionProcessNetworkQueryEntity.create(id, innerProcessHash, "process_not_possible", requestString, appState.getCurrentUserId(), version, offlineMoment)
        ).map { true }
    }

    /**
     * Unlike the other queue methods, this writes into Realm rather than through dbClient. All the
     * work happens synchronously when the method is called, not when the returned Observable is
     * subscribed.
     */
    fun saveSensorData(id: Long, innerProcessHash: String, latLon: LatLon, accelerometerData: List<SensorModel>, magneticData: List<SensorModel>,
                       pressureData: List<SensorModel>, lightData: List<SensorModel>, ghostModel: GhostModel, version: Int, offlineMoment: String): Observable<Boolean>
    {
        val metaNetworkRequest = MetaNetworkRequest(latLon, accelerometerData, magneticData, pressureData, lightData, ghostModel)
        val requestJson = Gson().toJson(metaNetworkRequest)

        val realm = AppStorage.instance.getRealm()
        realm.beginTransaction()

        // Next primary key is the current maximum id plus one
        val nextRealmId = realm.where(InspectionProcessMetaNetworkQueryTable::class.java).max("id")?.toInt()?.let { it + 1 } ?: 1
        // The primary key is passed to createObject explicitly. If the table's highest id is 41,
        // max yields 41 and this row gets key 42. On an empty table max returns null, so the elvis
        // falls back to 1.
        val inspectionProcessMetaNetworkQueryTable = realm.createObject(InspectionProcessMetaNetworkQueryTable::class.java, nextRealmId)

        inspectionProcessMetaNetworkQueryTable.populate(id, innerProcessHash, requestJson, offlineMoment, 0, appState.getCurrentUserId(), version, 1)

        // The transaction is committed before the Realm is closed. Each getRealm is followed by
        // close and then AppStorage.instance.release, the same pairing buildMetaTasks uses.
        realm.commitTransaction()
        realm.close()
        AppStorage.instance.release()

        // The Realm write has already completed at this point, so this just reports success.
        return Observable.just(true)
    }

    /**
     * The value in processDataModel.elapsedTime is used as an InspectionProcess row id.
     * getInnerProcessId runs first, its result is discarded, and then hasProcessById checks
     * whether that row exists. A null model, a reset model, or elapsedTime of 0 or less skips the
     * lookups and queues the request directly.
     */
    fun startProcess(id: Long, innerProcessHash: String, hashes: Array<String>?, processType: String, processDataModel: ProcessData?, phoneStateModel: PhoneStateModel, version: Int): Observable<WriteResult>
    {
        return if(processDataModel != null && !processDataModel.isReset && processDataModel.elapsedTime > 0)
        {
            this.getInnerProcessId(processDataModel.elapsedTime)
                .flatMap { hasProcessById(processDataModel.elapsedTime) }
                .flatMap {
                    startProcessIfNotExists(processDataModel, hashes, processType, phoneStateModel, id, innerProcessHash, this, version, it)
                }
        }
        else
        {
            saveNewProcessQuery(hashes, processType, processDataModel, phoneStateModel, id, innerProcessHash, this, version)
        }
    }

    /**
     * Both branches queue the same new_process row. When no process row exists for the looked-up
     * id, isOnline is first set to true on the caller's ProcessData, so the flag ends up in the
     * serialized JSON.
     */
    private fun startProcessIfNotExists(processDataModel: ProcessData, hashes: Array<String>?, processType: String, phoneStateModel: PhoneStateModel, id: Long, innerProcessHash: String, inspectionProcessRepository: InspectionProcessRepository, version: Int, isExist: Boolean): Observable<WriteResult>
    {
        return if (isExist)
        {
            saveNewProcessQuery(hashes, processType, processDataModel, phoneStateModel, id, innerProcessHash, inspectionProcessRepository, version)
        }
        else
        {
            processDataModel.isOnline = true
            saveNewProcessQuery(hashes, processType, processDataModel, phoneStateModel, id, innerProcessHash, inspectionProcessRepository, version)
        }
    }

    /**
     * Builds the new_process row. Its JSON is later deserialized as NewProcessNetworkRequest by
     * updateFormFields, applyFormApprovalToProcess, getNewProcessHashes,
     * getNewProcessHashesInInspection and hasNewProcessQueued. Changes to that model's shape
     * affect all of them.
     */
    private fun saveNewProcessQuery(
            hashes: Array<String>?,
            processType: String,
            processDataModel: ProcessData?,
            phoneStateModel: PhoneStateModel,
            id: Long,
            innerProcessHash: String,
            inspectionProcessRepository: InspectionProcessRepository,
            version: Int
    ): Observable<WriteResult>
    {
        val newProcessNetworkRequest = NewProcessNetworkRequest(hashes, processType, processDataModel, phoneStateModel)
        val newProcessNetworkRequestJson = Gson().toJson(newProcessNetworkRequest)
        val inspectionProcessNetworkQuery =
                InspectionProcessNetworkQueryEntity.create(id, innerProcessHash, "new_process", newProcessNetworkRequestJson, inspectionProcessRepository.appState.getCurrentUserId(), version)

        return inspectionProcessRepository.dbClient.putObject(inspectionProcessNetworkQuery)
    }

    /**
     * Rows of type process_possible carry an empty string instead of a JSON payload.
     */
    fun processPossible(id: Long, innerProcessHash: String, offlineMoment: String, version: Int): Observable<Boolean>
    {
        return dbClient.putObject(
                InspectionProcessNetworkQueryEntity.create(id, innerProcessHash, "process_possible", "", appState.getCurrentUserId(), version, offlineMoment)
        ).map { true }
    }

    /**
     * Joins the queued row to its Inspection through innerInspectionId and emits that inspection's
     * inspectionId. The result is 0 when the query row or the inspection is missing.
     */
    fun getInspectionIdOfNetworkQuery(id: Long): Observable<Long> =
        dbClient.queryObject("SELECT inspection.* " +
                "FROM InspectionProcessNetworkQuery as inspectionProcessNetworkQuery " +
                "INNER JOIN Inspection AS inspection ON inspection.id = inspectionProcessNetworkQuery.innerInspectionId " +
                "WHERE inspectionProcessNetworkQuery.id = ?", InspectionEntity::class.java, id)
            .map { it?.inspectionId ?: 0L }

    /**
     * Serializes the step request and writes the row synchronously, then wraps the finished result
     * in an Observable. The Log.d calls mark the time spent in JSON conversion and in the save.
     */
    fun saveFileStep(
        id: Long,
        innerProcessHash: String,
        instructionHash: String,
        version: Int,
        previous: Boolean,
        skip: Boolean,
        home: Boolean,
        forImport: Boolean,
        instructionPostModel: InstructionPost,
        ghostModel: GhostModel,
        phoneStateModel: PhoneStateModel,
        sent: Int,
        offlineMoment: String
    ): Observable<WriteResult>
    {
        val unSentFileNetworkRequest = UnSentFileNetworkRequest(instructionHash, version, previous, skip, home, forImport, instructionPostModel, ghostModel, phoneStateModel)
        Log.d("-->dev", "start convert json")
        val requestString = Gson().toJson(unSentFileNetworkRequest)
        Log.d("-->dev", "end convert json")

        // The type depends on the file path's suffix, compared case-sensitively. For example,
        // "scan.pdf" gives file_step, while "photo.jpg" or "scan.PDF" gives unsent_file.
        val queryType = if(instructionPostModel.filePath.endsWith(".pdf")) "file_step" else "unsent_file"

        val fileStepEntity = InspectionProcessNetworkQueryEntity.create(
            id,
            innerProcessHash,
            queryType,
            requestString,
            appState.getCurrentUserId(),
            sent,
            offlineMoment,
            instructionPostModel.size
        )

        // toBlocking().first() performs the write on the calling thread during this call and waits
        // for its first result.
        val writeResult = dbClient.putObject(fileStepEntity).toBlocking().first()

        Log.d("-->dev", "end save entity")

        return Observable.just(writeResult)
    }

    /**
     * Same lookup as getInspectionIdOfNetworkQuery, but joined from the meta query table. It also
     * emits 0 when nothing matches.
     */
    fun getInspectionIdOfMetaQuery(id: Long): Observable<Long> =
        dbClient.queryObject("SELECT inspection.* " +
                "FROM InspectionProcessMetaNetworkQuery as inspectionProcessMetaNetworkQuery " +
                "INNER JOIN Inspection AS inspection ON inspection.id = inspectionProcessMetaNetworkQuery.innerInspectionId " +
                "WHERE inspectionProcessMetaNetworkQuery.id = ?", InspectionEntity::class.java, id)
            .map { it?.inspectionId ?: 0L }

    /**
     * Emits the processType of the matching process. The lookup first treats the hash as
     * innerProcessHash and then as processHash.
     */
    fun getGroupIdOfProcess(id: Long, innerProcessHash: String): Observable<String?>
    {
        return dbClient.queryObject("SELECT * FROM InspectionProcess WHERE innerInspectionId = ? AND innerProcessHash = ?", InspectionProcess::class.java, id, innerProcessHash)
            .flatMap { resolveInnerProcessHash(this, id, innerProcessHash, it) }
    }

    /**
     * Runs only when the innerProcessHash lookup found nothing. It retries with the same string
     * matched against processHash within the same inspection. If both lookups miss, it emits null.
     */
    private fun resolveInnerProcessHash(inspectionProcessRepository: InspectionProcessRepository, id: Long, innerProcessHash: String, inspectionProcess: InspectionProcess?): Observable<String?>
    {
        return if (inspectionProcess == null)
        {
            inspectionProcessRepository.dbClient.queryObject("SELECT * FROM InspectionProcess WHERE innerInspectionId = ? AND processHash = ?",
                    InspectionProcess::class.java, id, innerProcessHash)
                .map { it?.processType }
        }
        else
        {
            Observable.just(inspectionProcess.processType)
        }
    }

    /**
     * Merges the given fields into the process's queued new_process payload. Emits true both when
     * a row was rewritten and when no such row exists.
     */
    fun updateFormFields(innerProcessHash: String, fields: List<FieldValueModel>): Observable<Boolean>
    {
        return dbClient.queryObject(
                "SELECT * FROM InspectionProcessNetworkQuery WHERE innerProcessHash = ? AND queryType = ?",
                InspectionProcessNetworkQueryEntity::class.java,
                innerProcessHash,
                "new_process"
        )
            .flatMap { mergeFormFields(fields, this, it) }
            .map { true }
    }

    /**
     * The return type is Observable<out Any> because one branch emits a WriteResult and the other
     * emits a Boolean. The caller maps both to true.
     */
    private fun mergeFormFields(fields: List<FieldValueModel>, inspectionProcessRepository: InspectionProcessRepository, inspectionProcessNetworkQueryEntity: InspectionProcessNetworkQueryEntity?): Observable<out Any>
    {
        if (inspectionProcessNetworkQueryEntity != null)
        {
            val currentNewProcessNetworkRequest = Gson().fromJson(inspectionProcessNetworkQueryEntity.queryJsonData, NewProcessNetworkRequest::class.java)
            val fieldValues = mutableListOf<FieldValueModel>()
            val processDataModelFields = currentNewProcessNetworkRequest.processDataModel?.fields ?: listOf()
            fieldValues.addAll(processDataModelFields)

            // Updates the value of an already stored field or appends the new one
            for (fieldValue in fields)
            {
                // A field matches on the pair of groupId and fieldId. Stored [(g1,f1,"a")] merged
                // with [(g1,f1,"b"),(g1,f2,"c")] gives [(g1,f1,"b"),(g1,f2,"c")]. Appended entries
                // are the caller's own objects, so a later duplicate key in the same input
                // overwrites that object's valueModel.
                val valueField = fieldValues.firstOrNull {
                    it.groupId == fieldValue.groupId &&
                            it.fieldId == fieldValue.fieldId
                }

                if (valueField != null)
                {
                    valueField.valueModel = fieldValue.valueModel
                }
                else
                {
                    fieldValues.add(fieldValue)
                }
            }

            // If the stored request has no processDataModel, this assignment is skipped. The row
            // is then rewritten with its old content.
            currentNewProcessNetworkRequest.processDataModel?.fields = fieldValues
            val newProcessNetworkRequestJson = Gson().toJson(currentNewProcessNetworkRequest)
            inspectionProcessNetworkQueryEntity.queryJsonData = newProcessNetworkRequestJson

            return inspectionProcessRepository.dbClient.putObject(inspectionProcessNetworkQueryEntity)
        }
        else
        {
            return Observable.just(true)
        }
    }

    /**
     * The result has three cases. It is -1 when no process has this row id, and 0 when the row has
     * no processId and the rehash lookup also finds none. Otherwise it is the stored processId.
     */
    fun getInnerProcessId(id: Long): Observable<Long> =
        dbClient.queryObject("SELECT * FROM InspectionProcess WHERE id = ?", InspectionProcess::class.java, id)
            .flatMap { getProcessIdFromHash(this, it) }

    private fun getProcessIdFromHash(inspectionProcessRepository: InspectionProcessRepository, inspectionProcess: InspectionProcess?): Observable<Long>
    {
        return when
        {
            // A processId of 0 triggers a second read by the row's innerProcessHash, and that
            // row's processId is taken, or 0 if none. For example, a row with processId 0 and
            // innerProcessHash h re-reads h.
            inspectionProcess != null && inspectionProcess.processId == 0L -> inspectionProcessRepository.dbClient.queryObject(
                "SELECT * FROM InspectionProcess WHERE innerProcessHash = ?",
                InspectionProcess::class.java,
                inspectionProcess.innerProcessHash
            )
                .map { it?.processId ?: 0L }
            inspectionProcess != null -> Observable.just(inspectionProcess.processId)
            else -> Observable.just(-1L)
        }
    }

    /**
     * Considers only unsent new_process rows of the current user for this inspection. It then
     * checks whether any row's serialized processType equals the argument.
     */
    fun hasNewProcessQueued(id: Long, processType: String): Observable<Boolean>
    {
        return this.dbClient.queryObjects(
                "SELECT * FROM InspectionProcessNetworkQuery WHERE userId = ? AND queryType = ? AND isSent = 0 AND innerInspectionId = ?",
                InspectionProcessNetworkQueryEntity::class.java,
                appState.getCurrentUserId(),
                "new_process",
                id
        )
            .map { isNewProcessQueued(processType, it) }
    }

    /**
     * For example, queued rows with types "A" and "B" return true for "B" and false for "C". An
     * empty list returns false.
     */
    private fun isNewProcessQueued(processType: String, list: List<InspectionProcessNetworkQueryEntity>): Boolean
    {
        val newProcessNetworkRequestList = list
            .map { Gson().fromJson(it.queryJsonData, NewProcessNetworkRequest::class.java) }
            .filter { it.processType == processType }

        return newProcessNetworkRequestList.isNotEmpty()
    }

    /**
     * Emits the processId of the process whose innerProcessHash, or failing that whose
     * processHash, equals the argument. Emits 0 when neither matches.
     */
    fun getProcessIdByHash(innerProcessHash: String): Observable<Long>
    {
        return this.dbClient.queryObject("SELECT * FROM InspectionProcess WHERE innerProcessHash = ?", InspectionProcess::class.java, innerProcessHash)
            .flatMap { resolveProcessId(this, innerProcessHash, it) }
    }

    private fun resolveProcessId(inspectionProcessRepository: InspectionProcessRepository, innerProcessHash: String, inspectionProcess: InspectionProcess?): Observable<Long>
    {
        return if (inspectionProcess == null)
        {
            inspectionProcessRepository.dbClient.queryObject("SELECT * FROM InspectionProcess WHERE processHash = ?", InspectionProcess::class.java, innerProcessHash)
                .map { it?.processId ?: 0L }
        }
        else
        {
            Observable.just(inspectionProcess.processId)
        }
    }

    /**
     * The join is on the inspection id only. The result is true when any unsent complete_process
     * query exists for the inspection and any of that inspection's processes has the given
     * processType.
     */
    fun hasCompleteProcessQueued(id: Long, processType: String): Observable<Boolean>
    {
        return this.dbClient.queryObjects(
                "SELECT inspectionNetworkQuery.* FROM InspectionNetworkQuery AS inspectionNetworkQuery INNER JOIN InspectionProcess AS inspectionProcess ON inspectionProcess.innerInspectionId = inspectionNetworkQuery.innerInspectionId WHERE inspectionNetworkQuery.queryType = ? AND inspectionNetworkQuery.innerInspectionId = ? AND inspectionProcess.processType = ? AND inspectionNetworkQuery.isSent = 0",
                InspectionNetworkQueryEntity::class.java,
                "complete_process",
                id,
                processType
        ).map { it.isNotEmpty() }
    }

    /**
     * The inner join requires an InspectionProcess row with the same innerProcessHash. Without
     * one, the queued row is not found and the result is true with nothing written.
     */
    fun applyFormApprovalToProcess(innerProcessHash: String, formApprovalModel: FormApprovalModel): Observable<Boolean>
    {
        return dbClient.queryObject(
                "SELECT inspectionProcessNetworkQuery.* " +
                        "FROM InspectionProcessNetworkQuery AS inspectionProcessNetworkQuery " +
                        "INNER JOIN InspectionProcess AS inspectionProcess ON inspectionProcess.innerProcessHash = inspectionProcessNetworkQuery.innerProcessHash " +
                        "WHERE inspectionProcessNetworkQuery.innerProcessHash = ? AND " +
                        "inspectionProcessNetworkQuery.queryType = ?",
                InspectionProcessNetworkQueryEntity::class.java,
                innerProcessHash,
                "new_process"
        )
            .flatMap { applyFormApproval(this, formApprovalModel, it) }
    }

    /**
     * Gson returns null for null JSON, so a missing row leaves both values null and the else
     * branch runs. The first approval with a matching id gets its approval requirement cleared.
     * The row is rewritten even when no approval id matches.
     */
    private fun applyFormApproval(inspectionProcessRepository: InspectionProcessRepository, formApprovalModel: FormApprovalModel, inspectionProcessNetworkQueryEntity: InspectionProcessNetworkQueryEntity?): Observable<Boolean>
    {
        val currentNewProcessNetworkRequest = Gson().fromJson(inspectionProcessNetworkQueryEntity?.queryJsonData, NewProcessNetworkRequest::class.java)
        val processDataModel = currentNewProcessNetworkRequest?.processDataModel

        if (inspectionProcessNetworkQueryEntity != null && processDataModel != null)
        {
            val fieldValueModel = processDataModel.formApprovals.firstOrNull { it.id == formApprovalModel.id }
            fieldValueModel?.setRequiredApproval(false)
            val newProcessNetworkRequestJson = Gson().toJson(currentNewProcessNetworkRequest)
            inspectionProcessNetworkQueryEntity.queryJsonData = newProcessNetworkRequestJson

            return inspectionProcessRepository.dbClient.putObject(inspectionProcessNetworkQueryEntity).map { true }
        }
        else
        {
            return Observable.just(true)
        }
    }

    /**
     * Returns the step hashes stored in the queued new_process row for this inspection and
     * process. Returns null when there is no such row or it holds no hashes.
     */
    fun getNewProcessHashesInInspection(id: Long, innerProcessHash: String): Observable<List<String>?>
    {
        return dbClient.queryObject(
                "SELECT * FROM InspectionProcessNetworkQuery WHERE innerInspectionId = ? AND innerProcessHash = ? AND queryType = ?",
                InspectionProcessNetworkQueryEntity::class.java,
                id,
                innerProcessHash,
                "new_process"
        ).map { extractHashes(it) }
    }

    /**
     * Same as getNewProcessHashesInInspection, but without restricting the lookup to one
     * inspection id.
     */
    fun getNewProcessHashes(innerProcessHash: String): Observable<List<String>?>
    {
        return dbClient.queryObject(
                "SELECT * FROM InspectionProcessNetworkQuery WHERE innerProcessHash = ? AND queryType = ?",
                InspectionProcessNetworkQueryEntity::class.java,
                innerProcessHash,
                "new_process"
        ).map { extractHashesOfType(it) }
    }

    /**
     * Parses the row's JSON and copies its hashes array into a list. Gson yields null for a null
     * row, which the safe call turns into a null result.
     */
    private fun extractHashes(newProcessNetworkRequestEntity: InspectionProcessNetworkQueryEntity?): List<String>?
    {
        val newProcessNetworkRequest = Gson().fromJson(newProcessNetworkRequestEntity?.queryJsonData, NewProcessNetworkRequest::class.java)

        return if (newProcessNetworkRequest?.hashes != null)
        {
            newProcessNetworkRequest.hashes.toList()
        }
        else
        {
            null
        }
    }

    /**
     * Same parsing and null handling as extractHashes.
     */
    private fun extractHashesOfType(newProcessNetworkRequestEntity: InspectionProcessNetworkQueryEntity?): List<String>?
    {
        val newProcessNetworkRequest = Gson().fromJson(newProcessNetworkRequestEntity?.queryJsonData, NewProcessNetworkRequest::class.java)

        return if (newProcessNetworkRequest?.hashes != null)
        {
            newProcessNetworkRequest.hashes.toList()
        }
        else
        {
            null
        }
    }

    /**
     * Reads every file and video query type of the process. The filtering by instruction happens
     * in collectFileHashes.
     */
    fun getFileHashes(processHash: String, instructionHash: String): Observable<List<String>>
    {
        return dbClient.queryObjects(
                "SELECT * FROM InspectionProcessNetworkQuery WHERE queryType IN (?, ?, ?, ?) AND innerProcessHash = ?",
                InspectionProcessNetworkQueryEntity::class.java, "unsent_file", "file_step", "video_step", "video_step_meta", processHash
        ).map { collectFileHashes(instructionHash, it) }
    }

    /**
     * Each row is reduced to a pair of instruction hash and file hash, according to its type.
     * Unknown types become null and are dropped. For rows unsent_file(i1,p1), video_step(i2,v2)
     * and file_step(i1,p3), a call with i1 yields [p1,p3] in row order.
     */
    private fun collectFileHashes(instructionHash: String, thisInstructionAllVideoStepAndUnsentFilesQueries: List<InspectionProcessNetworkQueryEntity>): List<String>
    {
        return thisInstructionAllVideoStepAndUnsentFilesQueries
            .map { entity ->
                when (entity.queryType)
                {
                    "unsent_file" -> Gson().fromJson(entity.queryJsonData, UnSentFileNetworkRequest::class.java)
                        .let {
                            Pair(it.instructionHash, it.instructionPostModel.photoHash)
                        }
                    "video_step" -> Gson().fromJson(entity.queryJsonData, VideoInstructionNetworkRequest::class.java)
                        .let { Pair(it.instructionHash, it.captureResultModel.getHash()) }
                    "video_step_meta" -> Gson().fromJson(entity.queryJsonData, VideoInstructionMetaNetworkRequest::class.java)
                        .let {
                            Pair(it.instructionHash, it.captureResultModel.getHash())
                        }
                    "file_step" -> Gson().fromJson(entity.queryJsonData, UnSentFileNetworkRequest::class.java)
                        .let {
                            Pair(it.instructionHash, it.instructionPostModel.photoHash)
                        }
                    else -> null
                }
            }
            .filterNotNull()
            .filter { it.first == instructionHash }
            .map { it.second }
    }

    /**
     * take(1) limits the result to the first emitted list. The stream completes after one snapshot
     * even if the client keeps emitting.
     */
    fun getUnsentMetaTasks(): Observable<List<InspectionStep>>
    {
        return this.dbClient.queryObjects(
                "SELECT * FROM InspectionProcessMetaNetworkQuery WHERE isSent = 0 AND userId = ?",
                InspectionProcessMetaNetworkQueryEntity::class.java, appState.getCurrentUserId()
        ).take(1)
            .map { buildUploadTasks(this, it) }
    }

    /**
     * The factory may return null for a row. mapNotNull drops those rows, so the list can be
     * shorter than the input.
     */
    private fun buildUploadTasks(inspectionProcessRepository: InspectionProcessRepository, inspectionProcessMetaNetworkQueryEntities: List<InspectionProcessMetaNetworkQueryEntity>): List<InspectionStep>
    {
        return inspectionProcessMetaNetworkQueryEntities.mapNotNull { inspectionProcessMetaNetworkQueryEntity ->
            inspectionProcessRepository.networkQueryExecutorFactory.createMetaStep(inspectionProcessMetaNetworkQueryEntity, inspectionProcessRepository)
        }
    }

    /**
     * Every process whose Inspection still exists is read, and its meta rows are collected from
     * Realm. No take(1) is applied here, so the list is rebuilt for each emission of the query.
     */
    fun getUnsentProcessTasks(): Observable<List<InspectionStep>>
    {
        return this.dbClient.queryObjects(
                "SELECT inspectionProcess.* FROM Inspection AS inspection INNER JOIN InspectionProcess AS inspectionProcess ON inspection.id = inspectionProcess.innerInspectionId",
                InspectionProcess::class.java
        ).map { buildMetaTasks(this, it) }
    }

    /**
     * The Realm filter tests inspection ids and process hashes as two independent sets. A row
     * qualifies when its inspection id is in one set and its hash is in the other, even if they
     * came from different processes. When there are no processes, Realm is not opened and the
     * result is empty.
     */
    private fun buildMetaTasks(inspectionProcessRepository: InspectionProcessRepository, inspectionProcessEntities: List<InspectionProcess>): List<InspectionStep>
    {
        val inspectionIds = inspectionProcessEntities.map { it.innerInspectionId }.toSet()
        val processHashes = inspectionProcessEntities.map { it.innerProcessHash }.toSet()
        val userId = inspectionProcessRepository.appState.getCurrentUserId()

        if (inspectionIds.isNotEmpty())
        {
            val realm = AppStorage.instance.getRealm()
            try
            {
                // Unsent meta queries are read from Realm and grouped in batches of 100
                val queryResult = realm.where(InspectionProcessMetaNetworkQueryTable::class.java).equalTo("isSent", 0).equalTo("userId", userId).`in`("innerInspectionId", inspectionIds.toTypedArray()).`in`("innerProcessHash",
                    processHashes.toTypedArray())
                    .findAll()
                    .toList()
                    .chunked(100)
                    .map { list -> list.map { InspectionProcessMetaNetworkQueryEntity(it.getStartTime(), it.getCreatedAt(), it.getProcessHash(), "", it.getQueryJson(), it.getOfflineMoment(), 1, 0, it.getPriority(), it.getSchemaVersion()) } }

                // One multi-meta step is built per batch. For example, 250 unsent rows become
                // three steps holding 100, 100 and 50 entries.
                val queries = queryResult
                        .map { inspectionProcessMetaNetworkQueries -> inspectionProcessRepository.networkQueryExecutorFactory.createMultiMetaStep(inspectionProcessMetaNetworkQueries.toMutableList(), inspectionProcessRepository) }

                return queries
            }
            finally
            {
                // The rows were already copied into plain entities inside the try, which is
                // required because Realm objects cannot be read once their Realm is closed.
                realm.close()
                AppStorage.instance.release()
            }
        }
        else
        {
            return listOf()
        }
    }

    /**
     * The IN list is text produced by joinItems from queryTypes. Only the user id is a bound
     * argument. take(1) again limits the result to one snapshot.
     */
    fun getUnsentNetworkTasks(queryTypes: List<String>): Observable<List<InspectionStep>>
    {
        return dbClient.queryObjects(
                "SELECT * FROM InspectionProcessNetworkQuery WHERE isSent = 0 AND userId = ? AND queryType IN(${joinItems(queryTypes)})",
                InspectionProcessNetworkQueryEntity::class.java, appState.getCurrentUserId()
        ).take(1)
            .map { buildNetworkTasks(this, it) }
    }

    /**
     * Each step receives both this repository and inspectionNetworkQueryRepository. Rows for which
     * the factory returns null are skipped.
     */
    private fun buildNetworkTasks(inspectionProcessRepository: InspectionProcessRepository, inspectionProcessNetworkQueryEntities: List<InspectionProcessNetworkQueryEntity>): List<InspectionStep>
    {
        return inspectionProcessNetworkQueryEntities.mapNotNull { inspectionProcessNetworkQueryEntity ->
            inspectionProcessRepository.networkQueryExecutorFactory.createProcessStep(inspectionProcessNetworkQueryEntity, inspectionProcessRepository.inspectionNetworkQueryRepository, inspectionProcessRepository)
        }
    }

    /**
     * Queues a suspend_process_step row carrying the step hash and suspend status.
     */
    fun suspendProcessStep(id: Long, innerProcessHash: String, stepHash: String, suspendStatusModel: SuspendStatusModel, offlineMoment: String, version: Int): Observable<WriteResult>
    {
        val request = SuspendProcessStepNetworkRequest(stepHash, suspendStatusModel)
        val requestJson = Gson().toJson(request)
        val suspendProcessEntity = InspectionProcessNetworkQueryEntity.create(
                id,
                innerProcessHash,
                "suspend_process_step",
                requestJson,
                appState.getCurrentUserId(),
                version,
                offlineMoment
        )

        return dbClient.putObject(suspendProcessEntity)
    }

    /**
     * Queues a hide_step_hint row with an empty process hash and an empty payload.
     * saveFinishInspectionQuery forwards here.
     */
    fun setNothing(id: Long, version: Int): Observable<WriteResult>
    {
        val innerHideStepHintEntity =
                InspectionProcessNetworkQueryEntity.create(id, "", "hide_step_hint", "", appState.getCurrentUserId(), version)

        return dbClient.putObject(innerHideStepHintEntity)
    }

    /**
     * Emits true when a local process with this innerProcessHash exists.
     */
    fun hasProcess(innerProcessHash: String): Observable<Boolean>
    {
        return dbClient.queryObject("SELECT * FROM InspectionProcess WHERE innerProcessHash = ?", InspectionProcess::class.java, innerProcessHash)
            .map { it != null }
    }

    /**
     * Queues a video_step row. getFileHashes reads it back and takes its hash from
     * captureResultModel.getHash().
     */
    fun saveVideoStep(id: Long, innerProcessHash: String, innerInstructionHash: String, frames: Int, fps: Int,
                      captureResultModel: CaptureResultModel, ghostModel: GhostModel, apiVersion: Int, offlineMoment: String,
                      phoneStateModel: PhoneStateModel): Observable<WriteResult>
    {
        val videoInstructionNetworkRequest = VideoInstructionNetworkRequest(innerInstructionHash, frames, fps, captureResultModel, ghostModel, phoneStateModel)
        val requestString = Gson().toJson(videoInstructionNetworkRequest)

        return this.dbClient.putObject(
                InspectionProcessNetworkQueryEntity.create(
                        id,
                        innerProcessHash,
                        "video_step",
                        requestString,
                        appState.getCurrentUserId(),
                        apiVersion,
                        offlineMoment,
                        captureResultModel.getSize()
                )
        )
    }

    /**
     * Queues a video_step_meta row. hasVideoStepMetaFor deletes it, and getFileHashes reads its
     * capture hash.
     */
    fun saveVideoStepMeta(id: Long, innerProcessHash: String, innerInstructionHash: String, frames: Int, fps: Int,
                          captureResultModel: CaptureResultModel, ghostModel: GhostModel, phoneStateModel: PhoneStateModel, apiVersion: Int, offlineMoment: String): Observable<WriteResult>
    {
        val videoInstructionMetaNetworkRequest = VideoInstructionMetaNetworkRequest(innerInstructionHash, frames, fps, captureResultModel, phoneStateModel, ghostModel)
        val requestJson = Gson().toJson(videoInstructionMetaNetworkRequest)

        return dbClient.putObject(
                InspectionProcessNetworkQueryEntity.create(
                        id,
                        innerProcessHash,
                        "video_step_meta",
                        requestJson,
                        appState.getCurrentUserId(),
                        apiVersion,
                        offlineMoment,
                        captureResultModel.getSize()
                )
        )
    }

    /**
     * Falls back to the input when no process row matches. For example, an unknown h1 emits h1,
     * while a known h1 emits that row's processHash.
     */
    fun getProcessHash(innerProcessHash: String): Observable<String>
    {
        return this.dbClient.queryObject("SELECT * FROM InspectionProcess WHERE innerProcessHash = ?", InspectionProcess::class.java, innerProcessHash)
            .map { if (it != null) it.processHash else innerProcessHash }
    }

    // Under the names interactor.ProcessOfflineInteractor calls them (offline); the trailing Int is
    // the API version the query is sent with
    fun saveResetProcessQuery(id: Long, processHash: String, phoneStateModel: PhoneStateModel, version: Int): Observable<WriteResult> =
        resetProcess(id, processHash, phoneStateModel, version)
    fun saveResumeProcessQuery(id: Long, innerProcessHash: String, hashes: Array<String>, processDataModel: ProcessData, version: Int,
                               offlineMoment: String): Observable<WriteResult> =
        resumeProcess(id, innerProcessHash, hashes, processDataModel, version, offlineMoment)
    fun saveCaptureQuery(id: Long, innerProcessHash: String, instructionHash: String, frames: Int, fps: Int, captureResultModel: CaptureResultModel,
                         ghostModel: GhostModel, version: Int, offlineMoment: String): Observable<WriteResult> =
        saveBackgroundVideoMeta(id, innerProcessHash, instructionHash, frames, fps, captureResultModel, ghostModel, version, offlineMoment)
    fun saveNextInstructionQuery(id: Long, innerProcessHash: String, instructionHash: String, index: Int, previous: Boolean, skip: Boolean,
                                 home: Boolean, forImport: Boolean, instructionPostModel: InstructionPost, ghostModel: GhostModel,
                                 phoneStateModel: PhoneStateModel, version: Int, offlineMoment: String): Observable<WriteResult> =
        saveFileStep(id, innerProcessHash, instructionHash, index, previous, skip, home, forImport, instructionPostModel, ghostModel,
            phoneStateModel, version, offlineMoment)
    fun saveSkipInstructionQuery(id: Long, innerProcessHash: String, instructionHash: String, phoneStateModel: PhoneStateModel,
                                 version: Int): Observable<WriteResult> =
        nextInstructionAfterMulti(id, innerProcessHash, instructionHash, phoneStateModel, version)
    fun saveCaptureNextQuery(id: Long, innerProcessHash: String, instructionHash: String, frames: Int, fps: Int, captureResultModel: CaptureResultModel,
                             ghostModel: GhostModel, version: Int, offlineMoment: String, phoneStateModel: PhoneStateModel): Observable<WriteResult> =
        saveVideoStep(id, innerProcessHash, instructionHash, frames, fps, captureResultModel, ghostModel, version, offlineMoment, phoneStateModel)
    fun saveCaptureInstructionQuery(id: Long, innerProcessHash: String, instructionHash: String, frames: Int, fps: Int,
                                    captureResultModel: CaptureResultModel, ghostModel: GhostModel, phoneStateModel: PhoneStateModel,
                                    version: Int, offlineMoment: String): Observable<WriteResult> =
        saveVideoStepMeta(id, innerProcessHash, instructionHash, frames, fps, captureResultModel, ghostModel, phoneStateModel, version, offlineMoment)
    fun saveStartProcessQuery(id: Long, innerProcessHash: String, hashes: Array<String>?, processType: String, processDataModel: ProcessData?,
                              phoneStateModel: PhoneStateModel, version: Int): Observable<WriteResult> =
        startProcess(id, innerProcessHash, hashes, processType, processDataModel, phoneStateModel, version)
    fun saveMetaQuery(id: Long, innerProcessHash: String, latLon: LatLon, accelerometerData: List<SensorModel>, magneticData: List<SensorModel>,
                      pressureData: List<SensorModel>, lightData: List<SensorModel>, ghostModel: GhostModel, version: Int,
                      offlineMoment: String): Observable<Boolean> =
        saveSensorData(id, innerProcessHash, latLon, accelerometerData, magneticData, pressureData, lightData, ghostModel, version, offlineMoment)
    /**
     * The WriteResult from suspendProcessStep is replaced by true.
     */
    fun saveSuspendStepQuery(id: Long, innerProcessHash: String, stepHash: String, suspendStatusModel: SuspendStatusModel, offlineMoment: String,
                             version: Int): Observable<Boolean> =
        suspendProcessStep(id, innerProcessHash, stepHash, suspendStatusModel, offlineMoment, version).map { true }
    /**
     * Forwards to setNothing, so the stored row has type hide_step_hint.
     */
    fun saveFinishInspectionQuery(id: Long, version: Int): Observable<WriteResult> = setNothing(id, version)
    fun saveFormApprovalQuery(innerProcessHash: String, formApprovalModel: FormApprovalModel): Observable<Boolean> =
        applyFormApprovalToProcess(innerProcessHash, formApprovalModel)
    fun saveFormValuesQuery(id: Long, innerProcessHash: String, groupId: String, fields: List<FieldValueModel>, offlineMoment: String,
                            version: Int): Observable<Boolean> =
        saveFormFields(id, innerProcessHash, groupId, fields, offlineMoment, version)
    /**
     * Forwards to updateFormFields, which rewrites the queued new_process row in place.
     */
    fun updateFormValues(innerProcessHash: String, fields: List<FieldValueModel>): Observable<Boolean> = updateFormFields(innerProcessHash, fields)
    fun saveInspectionNotPossibleQuery(id: Long, innerProcessHash: String, processResultModel: ProcessResultModel,
                                       inspectionNotPossiblePostModel: InspectionNotPossibleModel, offlineMoment: String, version: Int): Observable<Boolean> =
        processNotPossible(id, innerProcessHash, processResultModel, inspectionNotPossiblePostModel, offlineMoment, version)
    fun saveInspectionPossibleQuery(id: Long, innerProcessHash: String, offlineMoment: String, version: Int): Observable<Boolean> =
        processPossible(id, innerProcessHash, offlineMoment, version)
    /**
     * Looks only by innerProcessHash, across all inspections.
     */
    fun getRequiredSteps(innerProcessHash: String): Observable<List<String>?> = getNewProcessHashes(innerProcessHash)
    fun getRequiredStepsForInnerProcess(id: Long, innerProcessHash: String): Observable<List<String>?> =
        getNewProcessHashesInInspection(id, innerProcessHash)
    /**
     * Collects the file hashes queued for one instruction across the four file and video query
     * types.
     */
    fun getPhotoHashes(innerProcessHash: String, instructionHash: String): Observable<List<String>> = getFileHashes(innerProcessHash, instructionHash)
    /**
     * Forwards to hasVideoStepMetaFor. That method deletes the instruction's queued
     * video_step_meta rows and always emits true, so this check has a side effect.
     */
    fun hasInstructionQuery(innerProcessHash: String, instructionHash: String): Observable<Boolean> =
        hasVideoStepMetaFor(innerProcessHash, instructionHash)
}
