package app.inspection

import app.database.StorIoDbClient
import app.model.CompleteProcessNetworkRequest
import app.model.FieldValueModel
import app.model.GroupModel
import app.model.InspectionDynamicModel
import app.model.NewInspectionNetworkRequest
import app.model.NewProcessNetworkRequest
import app.storage.InspectionDetailEntity
import app.storage.InspectionEntity
import app.storage.InspectionNetworkQueryEntity
import app.storage.InspectionProcessNetworkQueryEntity
import app.storage.UnSentFile
import com.pushtorefresh.storio.sqlite.operations.put.PutResult
import com.google.gson.Gson
import rx.Observable

/**
 * The local Inspection table: each row links the inner (local) inspection id to the server's
 * inspection id, which stays 0 until the inspection is created on the server.
 */
open class InspectionRepository(private val dbClient: StorIoDbClient) : ListSyncer() {

    /**
     * The inner id of the inspection with this server id; 0 when there is no such row.
     */
    open fun getInnerInspectionId(inspectionId: Long): Observable<Long> =
        dbClient.queryObject("SELECT * FROM Inspection WHERE inspectionId = ?", InspectionEntity::class.java, inspectionId)
            .map { it?.id ?: 0L }

    /**
     * The server id of the inspection with this inner id; 0 when there is no such row or the
     * inspection has no server id yet.
     */
    open fun getInspectionIdByInner(innerInspectionId: Long): Observable<Long> =
        dbClient.queryObject("SELECT * FROM Inspection WHERE id = ?", InspectionEntity::class.java, innerInspectionId)
            .map { it?.inspectionId ?: 0L }

    /**
     * True while anything of the inspection with this server id is still queued unsent: its
     * inspection or process queries (kept under the inner id) or its files (kept under the server
     * id).
     */
    open fun hasUnsentInspectionData(inspectionId: Long): Observable<Boolean> =
        getInnerInspectionId(inspectionId).flatMap { innerInspectionId ->
            Observable.zip(
                dbClient.queryObjects("SELECT * FROM InspectionNetworkQuery WHERE innerInspectionId = ? AND isSent = 0",
                    InspectionNetworkQueryEntity::class.java, innerInspectionId),
                dbClient.queryObjects("SELECT * FROM InspectionProcessNetworkQuery WHERE innerInspectionId = ? AND isSent = 0",
                    InspectionProcessNetworkQueryEntity::class.java, innerInspectionId),
                dbClient.queryObjects("SELECT * FROM UnSentFile WHERE inspectionId = ? AND isSent = 0",
                    UnSentFile::class.java, inspectionId)
            ) { queries, processQueries, files -> queries.isNotEmpty() || processQueries.isNotEmpty() || files.isNotEmpty() }
        }

    /**
     * Copies of the form groups with each field's value taken from the value of the same group and
     * field id; fields without such a value keep their own.
     */
    open fun fillFormValues(template: List<GroupModel>, values: List<FieldValueModel>): List<GroupModel> =
        template.map { group ->
            group.copy(fields = group.fields.map { field ->
                values.find { it.groupId == group.id && it.fieldId == field.id }
                    ?.let { field.copy(value = it.valueModel) } ?: field
            })
        }

    /**
     * Fills each {group.field} of the formula with that field's text (from values, else from the
     * forms); a formula that resolves to nothing gives the default text.
     */
    open fun resolveFormulaText(forms: List<GroupModel>, formula: String, values: List<FieldValueModel>, defaultText: String): String {
        val filled = fillFormValues(forms, values)
        val text = Regex("\\{(\\w+)\\.(\\w+)}").replace(formula) { match ->
            val value = filled.find { it.id == match.groupValues[1] }
                ?.fields?.find { it.id == match.groupValues[2] }?.value
            value?.text?.takeIf { it.isNotEmpty() } ?: value?.value ?: ""
        }.trim()
        return if (text.isEmpty()) defaultText else text
    }

    /**
     * Adds a row for a new inspection created on this device; the inner id is the put's inserted
     * id, and the server id stays 0 until the inspection is sent.
     */
    open fun saveInspection(serviceId: Long): Observable<PutResult> =
        dbClient.putObject(InspectionEntity.create(serviceId))

    /**
     * The inner id of the inspection with this server id; when there is no local row yet, one is
     * made for it under the given service and its new id is emitted.
     */
    open fun resolveInnerInspectionIdWithDefault(inspectionId: Long, serviceId: Long): Observable<Long> =
        getInnerInspectionId(inspectionId).flatMap { innerInspectionId ->
            if (innerInspectionId > 0) {
                Observable.just(innerInspectionId)
            } else {
                dbClient.putObject(InspectionEntity(inspectionId = inspectionId, serviceId = serviceId))
                    .map { it.insertedId() ?: 0L }
            }
        }

    /**
     * The stored detail of the inspection with this server id (kept when it was last loaded);
     * emits nothing when none is stored.
     */
    open fun loadInspectionDetail(inspectionId: Long): Observable<InspectionDynamicModel> =
        dbClient.queryObject("SELECT * FROM InspectionDetail WHERE inspectionId = ?", InspectionDetailEntity::class.java, inspectionId)
            .filter { it != null }
            .map { Gson().fromJson(it!!.inspectionJson, InspectionDynamicModel::class.java) }

    /**
     * Keeps the inspection the server sent, replacing the one kept before.
     */
    open fun saveInspectionDetail(model: InspectionDynamicModel): Observable<Boolean> =
        dbClient.queryObject("SELECT * FROM InspectionDetail WHERE inspectionId = ?", InspectionDetailEntity::class.java, model.id)
            .flatMap { row ->
                val json = Gson().toJson(model)
                dbClient.putObject(row?.apply { inspectionJson = json } ?: InspectionDetailEntity.create(model.id, json))
            }
            .map { true }

    // Media folder names of the inspection detail

    /**
     * The name of the inspection's media folder in the gallery, "<object name> <server id>"
     * (GalleryFileStorage finds a folder by the last word of its name); null while the inspection
     * with this inner id has no server id or no stored detail.
     */
    open fun getInspectionFolder(innerInspectionId: Long): Observable<String?> =
        getInspectionIdByInner(innerInspectionId).flatMap { id ->
            dbClient.queryObject("SELECT * FROM InspectionDetail WHERE inspectionId = ?", InspectionDetailEntity::class.java, id)
                .map { row ->
                    row?.let { Gson().fromJson(it.inspectionJson, InspectionDynamicModel::class.java) }
                        ?.takeIf { id > 0L }
                        ?.let { "${it.objectName ?: it.insureObjectModel.name} $id" }
                }
        }

    /**
     * The media folder name of an inspection made on this device that has no server id yet:
     * "<object name> <uuid>", the uuid standing for the id until the inspection is sent.
     */
    open fun buildOfflineTitle(offlineMoment: String, uuid: String, model: InspectionDynamicModel): String =
        "${model.objectName ?: model.insureObjectModel.name} ${uuid.ifEmpty { offlineMoment.replace(' ', '_') }}"

    // Under the names interactor.ProcessOfflineInteractor calls them (offline)

    open fun getRealInspectionId(innerInspectionId: Long): Observable<Long> = getInspectionIdByInner(innerInspectionId)

    open fun getRemoteInspectionId(innerInspectionId: Long): Observable<Long> = getInspectionIdByInner(innerInspectionId)

    open fun getLocalInspectionId(inspectionId: Long): Observable<Long> = getInnerInspectionId(inspectionId)

    /**
     * getInspectionFolder with an empty name while there is none (the flag is not read).
     */
    open fun getInspectionFolder(innerInspectionId: Long, flag: Boolean): Observable<String> =
        getInspectionFolder(innerInspectionId).map { it ?: "" }

    /**
     * The stored detail of the inspection with this server id; null when none is stored.
     */
    open fun getInspectionDynamicModel(inspectionId: Long): Observable<InspectionDynamicModel?> =
        dbClient.queryObject("SELECT * FROM InspectionDetail WHERE inspectionId = ?", InspectionDetailEntity::class.java, inspectionId)
            .map { row -> row?.let { Gson().fromJson(it.inspectionJson, InspectionDynamicModel::class.java) } }

    /**
     * The complete-process queries of the inspection with this inner id that wait to be sent,
     * oldest first.
     */
    open fun getCompleteProcessNetworkRequests(innerInspectionId: Long): Observable<List<CompleteProcessNetworkRequest>> =
        dbClient.queryObjects("SELECT * FROM InspectionNetworkQuery WHERE innerInspectionId = ? AND queryType = ? AND isSent = 0 ORDER BY id",
            InspectionNetworkQueryEntity::class.java, innerInspectionId, "complete_process")
            .map { rows -> rows.map { Gson().fromJson(it.queryJsonData, CompleteProcessNetworkRequest::class.java) } }

    /**
     * The new-process queries of the inspection with this inner id for this process type, in the
     * order they were stored.
     */
    open fun getNewProcessNetworkQueries(innerInspectionId: Long, processType: String): Observable<List<InspectionProcessNetworkQueryEntity>> =
        dbClient.queryObjects("SELECT * FROM InspectionProcessNetworkQuery WHERE innerInspectionId = ? AND queryType = ? ORDER BY id",
            InspectionProcessNetworkQueryEntity::class.java, innerInspectionId, "new_process")
            .map { rows -> rows.filter { Gson().fromJson(it.queryJsonData, NewProcessNetworkRequest::class.java)?.processType == processType } }

    /**
     * The uuid of the inspection with this inner id: the one its new-inspection query carries,
     * else the one of its stored detail; "" without either.
     */
    open fun getInspectionUuid(innerInspectionId: Long): Observable<String> =
        dbClient.queryObject("SELECT * FROM InspectionNetworkQuery WHERE innerInspectionId = ? AND queryType = ?",
            InspectionNetworkQueryEntity::class.java, innerInspectionId, "new_inspection")
            .flatMap { row ->
                val uuid = row?.let { Gson().fromJson(it.queryJsonData, NewInspectionNetworkRequest::class.java)?.requestModel?.uuid }
                if (!uuid.isNullOrEmpty()) {
                    Observable.just(uuid)
                } else {
                    getInspectionIdByInner(innerInspectionId).flatMap { getInspectionDynamicModel(it) }.map { it?.uuid ?: "" }
                }
            }
}
