package app.inspection2

import api.response.InspectionResponse
import api.response.AgreementResponse
import app.model.InspectionAgreementModel
import app.model.ProcessResultModel
import app.storage.ProcessResultEntity
import com.google.gson.reflect.TypeToken
import api.response.ServiceDataResponse
import api.response.ReasonsResponse
import app.model.GroupModel
import app.inspection.InsureTypeRepository
import app.inspection.MediaCacheRepository
import app.inspection.NoDeleteWarningRepository
import app.inspection.ServiceFormRepository
import app.inspection.ServiceRepository
import app.inspection.ServiceStatusRepository
import app.inspection.SettingsNetworkQueryRepository
import app.inspection.StatusRepository
import app.model.FieldValueModel
import app.storage.InspectionNetworkQueryEntity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.model.GroupingMode
import app.model.InspectionDynamicModel
import app.model.InspectionMultiChildrenModel
import app.model.InspectionStageModel
import app.model.StatusModel
import app.storage.InspectionDetailEntity
import app.storage.InspectionEntity
import app.database.StorIoDbClient
import app.model.CountModel
import app.model.FormApprovalModel
import app.model.InspectionModel
import app.model.InspectionsDataModel
import app.model.InsureObjectModel
import app.model.InsuredRequestModel
import app.model.ProcessAction
import app.model.ProcessHashModel
import app.model.request.FilterRequest
import app.network.NetworkClient
import app.network.ResponseHandler
import app.session.SessionManager
import app.storage.InspectionListEntity
import com.google.gson.Gson
import rx.Observable
import api.response.ContractDataResponse
import api.response.SessionResponse
import app.model.ContractRequestModel
import app.model.InspectionAgreementDisputeFieldsModel
import app.model.InspectionAgreementDisputePostModel
import interactor.ProcessOfflineInteractor
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Inspections of the signed-in user. The list the server sends is kept in the InspectionList table,
 * one JSON row per inspection, so that the list can be shown before (or without) the server
 * answering. The list filter (FilterPresenter's FilterRequest) goes with each list request.
 */
class InspectionInteractor(
    private val networkClient: NetworkClient,
    private val dbClient: StorIoDbClient,
    private val appState: SessionManager,
    private val filterRequest: FilterRequest,
    private val searchIndex: InspectionSearchInteractor
) : BaseInteractor() {

    private val gson = Gson()

    /**
     * Whether the last server answer allowed adding inspections; true until a server list arrives.
     */
    private var allowAddInspections = true

    /**
     * The stored list, in the order the server sent it.
     */
    fun loadLocalInspections(processOfflineInteractor: ProcessOfflineInteractor): Observable<InspectionsDataModel> =
        dbClient.queryObjects("SELECT * FROM InspectionList ORDER BY id", InspectionListEntity::class.java)
            .map { rows ->
                InspectionsDataModel("", emptyList(), rows.map { gson.fromJson(it.inspectionJson, InspectionModel::class.java) }, allowAddInspections)
            }

    /**
     * Asks the server for the list (filtered when a filter is set) and stores it in place of the
     * stored one, indexes it for search, then emits the stored list. The bus hears CountModel(0)
     * for a first load or CountModel(2) for a later one when the request starts, and
     * CountModel(1) once the list is stored.
     */
    fun loadInspections(processOfflineInteractor: ProcessOfflineInteractor, firstLoad: Boolean,
                             rxBus: InspectionLoadingBus): Observable<InspectionsDataModel> =
        ResponseHandler<ServiceDataResponse>()
            .applyRetry(networkClient.inspections(if (filterRequest.isEmpty()) null else gson.toJson(filterRequest), appState.getAuthToken()))
            .doOnSubscribe { rxBus.emit(CountModel(if (firstLoad) 0 else 2)) }
            .flatMap { response ->
                val data = response.data
                allowAddInspections = data?.allowAddInspections ?: allowAddInspections
                storeInspections(data?.items ?: emptyList()).flatMap { indexInspections(data?.items ?: emptyList(), processOfflineInteractor) }
            }
            .flatMap { loadLocalInspections(processOfflineInteractor) }
            .doOnNext { rxBus.emit(CountModel(1)) }

    private fun storeInspections(inspections: List<InspectionModel>): Observable<Boolean> {
        dbClient.beginTransaction()
        try {
            // On this thread: the transaction holds the connection, so a write on another thread would wait for ever.
            dbClient.executeSql("DELETE FROM InspectionList")
            for (inspection in inspections) {
                val entity = InspectionListEntity.create(inspection.id, gson.toJson(inspection), inspection.multi?.relation ?: "")
                dbClient.putObjectNow(entity)
            }
            dbClient.setTransactionSuccessful()
        } finally {
            dbClient.endTransaction()
        }
        return Observable.just(true)
    }

    /**
     * Keeps the list's search index (InspectionSearch, which the list's search reads): each listed
     * inspection's detail (fetchInspection online, so kept in InspectionDetail) has its text
     * indexed under its id. One whose detail can't be had keeps the index it had.
     */
    private fun indexInspections(inspections: List<InspectionModel>, processOfflineInteractor: ProcessOfflineInteractor): Observable<Boolean> =
        Observable.from(inspections)
            .concatMap { inspection ->
                fetchInspection(inspection.id, false, processOfflineInteractor)
                    .flatMap { model -> searchIndex.saveSearchIndex(model, false) }
                    .onErrorResumeNext(Observable.empty())
            }
            .toList()
            .map { true }

    /**
     * The received list updated into the current one: received inspections come first, in their
     * order, followed by the current ones the received list does not hold (same id and verified
     * state, as InspectionModel.equals compares).
     */
    fun mergeInspectionLists(current: List<InspectionModel>, received: List<InspectionModel>): List<InspectionModel> {
        val merged = ArrayList(received)
        for (inspection in current) {
            if (!merged.contains(inspection)) {
                merged.add(inspection)
            }
        }
        return merged
    }

    fun hasAnyInspections(): Observable<Boolean> =
        dbClient.queryObjects("SELECT * FROM InspectionList LIMIT 1", InspectionListEntity::class.java)
            .map { it.isNotEmpty() }

    /**
     * The server's form of one inspection (InspectionRepository waits for it after creating one).
     */
    fun loadInspectionById(id: Long): Observable<InspectionDynamicModel> =
        ResponseHandler<InspectionResponse>()
            .applyRetry(networkClient.inspectionDynamic(id, appState.getAuthToken()))
            .map { it.inspectionDynamicModel }

    /**
     * The insured (and owner) of the inspection as the server holds them; null when it has none.
     */
    fun fetchInsuredObject(inspectionId: Long): Observable<InsuredRequestModel?> =
        ResponseHandler<api.response.InsuredResponse>()
            .applyRetry(networkClient.insured(inspectionId, appState.getAuthToken()))
            .map { it.insured }

    /**
     * Sends the insured (and owner) of the inspection as JSON.
     */
    fun postInsured(inspectionId: Long, insured: InsuredRequestModel?): Observable<ReasonsResponse> =
        ResponseHandler<ReasonsResponse>()
            .applyRetry(networkClient.postInsured(inspectionId, gson.toJson(insured), appState.getAuthToken()))

    /**
     * Sends the insured object (the car) of the inspection as JSON.
     */
    fun postInsuredObject(inspectionId: Long, insureObject: InsureObjectModel): Observable<ReasonsResponse> =
        ResponseHandler<ReasonsResponse>()
            .applyRetry(networkClient.postObject(inspectionId, gson.toJson(insureObject), appState.getAuthToken()))

    /**
     * The group as the inspection's features allow it: without the editForm feature its fields can
     * only be viewed, so the group comes back not editable.
     */
    fun filterGroupByFeatures(group: GroupModel, features: List<String>): GroupModel =
        if (features.contains(ProcessAction.editForm.toString())) group else group.copy(isEditable = false)

    // One inspection's detail screen, its nested inspections, archive and send to review

    /**
     * Whether the inspection may still be changed by the user (its allowEdit).
     */
    fun isEditable(inspection: InspectionDynamicModel): Boolean = inspection.isAllowEdit

    /**
     * Whether the plain form screen may change the group: an editable group, or the approveForm
     * feature.
     */
    fun canEdit(features: List<String>, group: GroupModel): Boolean =
        group.isEditable || features.contains(ProcessAction.approveForm.toString())

    /**
     * The stages of the inspection in screen order: visible form groups (type 0), visible processes
     * (type 1), sending to review (type 2, while sendToReview is granted on an editable inspection)
     * and the client's agreement (type 3, while makeAgreement is granted in the agreement status).
     * Status: 0 not started, 1 needs attention, 2 in progress, 3 done, 4 not possible. index is
     * the position of the group in formDataList or of the process in processes.values.
     */
    fun getInspectionStages(inspection: InspectionDynamicModel, features: List<String>): List<InspectionStageModel> {
        val stages = ArrayList<InspectionStageModel>()
        for (group in inspection.formDataList.filter { it.isVisible }.sortedBy { it.ord }) {
            val required = group.fields.filter { it.isVisible && it.isRequired }
            val filled = group.fields.filter { it.isVisible && !(it.value?.value.isNullOrEmpty() && it.value?.text.isNullOrEmpty()) }
            val status = when {
                inspection.getFormApprovals().any { it.groupId == group.id } -> 1
                required.all { field -> filled.any { it.id == field.id } } && filled.isNotEmpty() -> 3
                filled.isNotEmpty() -> 2
                else -> 0
            }
            stages.add(InspectionStageModel(inspection.formDataList.indexOf(group), group.title, 0, status, group.id, group.icon.ifEmpty { null }))
        }
        for (process in inspection.processes.values.filter { !it.isHidden() }.sortedBy { it.ord }) {
            val results = inspection.processFiles.filter { it.processType == process.processType }
            val status = when {
                results.isEmpty() && !process.isReady() -> 0
                results.any { it.getNotPossible() } -> 4
                results.any { it.needRetake } -> 1
                process.isReady() || process.isCompletedByUser() -> 3
                else -> 2
            }
            stages.add(InspectionStageModel(inspection.processes.values.indexOf(process), process.name, 1, status, process.processType, process.icon))
        }
        if (inspection.isAllowEdit && features.contains(ProcessAction.sendToReview.toString())) {
            stages.add(InspectionStageModel(stages.size, "", 2, 0))
        }
        if (inspection.statusModel.alias == StatusModel.AGREEMENT && features.contains(ProcessAction.makeAgreement.toString())) {
            stages.add(InspectionStageModel(stages.size, "", 3, 0))
        }
        return stages
    }

    /**
     * The first stage of the list that is not done yet; null when all are done.
     */
    fun findNextStage(stages: List<InspectionStageModel>): InspectionStageModel? =
        stages.firstOrNull { it.status != 3 && it.status != 4 }

    /**
     * The next stage still to do after the stage of this process; null when none follows.
     */
    fun findStageAfter(stages: List<InspectionStageModel>, processType: String): InspectionStageModel? {
        val option = findOption(stages, processType)
        return findNextStage(stages.drop(stages.indexOfFirst { it === option } + 1))
    }

    fun countNested(inspection: InspectionDynamicModel): Int = inspection.multi?.totalCount ?: 0

    fun countCompletedNested(inspection: InspectionDynamicModel): Int = inspection.multi?.doneCount ?: 0

    /**
     * Moves the inspection with this server id to the archive on the server; the stored list row is
     * dropped once the server has done it. Its callers (InspectionDetailPresenter2,
     * InspectionDynamicPresenter) take no schedulers: the work runs on the io scheduler and the
     * answer comes on the main thread.
     */
    fun archiveInspection(inspectionId: Long): Observable<Boolean> =
        ResponseHandler<ReasonsResponse>()
            .applyRetry(networkClient.archive(inspectionId, appState.getAuthToken()))
            .flatMap { dbClient.queryRaw("DELETE FROM InspectionList WHERE inspectionId = ?", inspectionId) }
            .map { true }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Sets the status alias of the stored detail of the inspection with this inner id (kept under
     * its server id, or under -innerId while it has none).
     */
    fun changeStatus(innerInspectionId: Long, statusAlias: String): Observable<Boolean> =
        serverIdOf(innerInspectionId).flatMap { id ->
            dbClient.queryObject("SELECT * FROM InspectionDetail WHERE inspectionId = ?", InspectionDetailEntity::class.java,
                if (id > 0L) id else -innerInspectionId)
        }.flatMap { row ->
            if (row == null) {
                Observable.just(true)
            } else {
                val model = gson.fromJson(row.inspectionJson, InspectionDynamicModel::class.java)
                model.statusModel = model.statusModel.copy(alias = statusAlias)
                row.inspectionJson = gson.toJson(model)
                dbClient.putObject(row).map { true }
            }
        }

    /**
     * Loads the server's detail of the inspection with this inner id again and, when store is set,
     * keeps it in place of the stored one; an inspection without a server id is left as it is.
     */
    fun fetchInnerRemoteData(innerInspectionId: Long, store: Boolean): Observable<Boolean> =
        serverIdOf(innerInspectionId).flatMap { id ->
            if (id <= 0L) {
                Observable.just(true)
            } else {
                ResponseHandler<InspectionResponse>()
                    .applyRetry(networkClient.inspectionDynamic(id, appState.getAuthToken()))
                    .flatMap { response -> if (store) storeInspectionDetail(id, response.inspectionDynamicModel) else Observable.just(true) }
            }
        }

    /**
     * The stored list rows of these server ids, in the order of the ids.
     */
    fun fetchInspections(processOfflineInteractor: ProcessOfflineInteractor, ids: List<Long>): Observable<InspectionsDataModel> =
        dbClient.queryObjects("SELECT * FROM InspectionList ORDER BY id", InspectionListEntity::class.java)
            .map { rows ->
                val byId = rows.associateBy { it.inspectionId }
                val items = ids.mapNotNull { id -> byId[id]?.let { gson.fromJson(it.inspectionJson, InspectionModel::class.java) } }
                InspectionsDataModel("", emptyList(), items, allowAddInspections)
            }

    /**
     * The nested inspections of this one (its multi children tree) as stored in the list, under each
     * grouping: byReletions in tree order (each child after its parent, siblings by ord),
     * withoutGrouping in list order, byTypes by insure type and byStatuses by status order, both
     * stable.
     */
    fun fetchGroupedInspections(inspection: InspectionDynamicModel,
                                     processOfflineInteractor: ProcessOfflineInteractor): Observable<Map<GroupingMode, List<InspectionModel>>> {
        val treeIds = ArrayList<Long>()
        fun walk(nodes: List<InspectionMultiChildrenModel>?) {
            for (node in (nodes ?: emptyList()).sortedBy { it.order }) {
                treeIds.add(node.itemId)
                walk(runCatching { node.children }.getOrNull())
            }
        }
        walk(inspection.multi?.let { runCatching { it.children }.getOrNull() })
        return dbClient.queryObjects("SELECT * FROM InspectionList ORDER BY id", InspectionListEntity::class.java)
            .map { rows ->
                val stored = rows.map { gson.fromJson(it.inspectionJson, InspectionModel::class.java) }
                    .filter { treeIds.contains(it.id) }
                val byId = stored.associateBy { it.id }
                val byRelations = treeIds.distinct().mapNotNull { byId[it] }
                mapOf(
                    GroupingMode.byReletions to byRelations,
                    GroupingMode.withoutGrouping to stored,
                    GroupingMode.byTypes to stored.sortedBy { it.insureType?.getTypeId() ?: 0L },
                    GroupingMode.byStatuses to stored.sortedBy { it.status?.ord ?: 0 }
                )
            }
    }

    /**
     * The results of the inspection's processes: the server's, followed by the ones kept on this
     * device for it (ProcessResult, stored while unsent) whose process hash the server does not
     * have yet.
     */
    fun getInspectionProcessResult(inspectionId: Long, serverResults: List<ProcessResultModel>, isUnsent: Int = 0): Observable<List<ProcessResultModel>> =
        dbClient.queryObject("SELECT * FROM ProcessResult WHERE inspectionId = ? AND isUnsentInspection = ?", ProcessResultEntity::class.java, inspectionId, isUnsent)
            .map { row ->
                val stored: List<ProcessResultModel> = row?.let {
                    gson.fromJson<List<ProcessResultModel>>(it.processFilesJson, object : TypeToken<List<ProcessResultModel>>() {}.type)
                } ?: emptyList()
                serverResults + stored.filter { local -> serverResults.none { it.processHash == local.processHash } }
            }

    /**
     * The client's agreement of the inspection with this server id, as the server gives it.
     */
    fun fetchAgreementMode(inspectionId: Long, offlineMoment: String): Observable<InspectionAgreementModel> =
        ResponseHandler<AgreementResponse>()
            .applyRetry(networkClient.inspectionAgreement(inspectionId, appState.getAuthToken(), offlineMoment))
            .map { it.inspectionAgreementMode }

    private fun serverIdOf(innerInspectionId: Long): Observable<Long> =
        dbClient.queryObject("SELECT * FROM Inspection WHERE id = ?", InspectionEntity::class.java, innerInspectionId)
            .map { it?.inspectionId ?: 0L }

    private fun storeInspectionDetail(inspectionId: Long, inspection: InspectionDynamicModel): Observable<Boolean> =
        dbClient.queryObject("SELECT * FROM InspectionDetail WHERE inspectionId = ?", InspectionDetailEntity::class.java, inspectionId)
            .flatMap { row ->
                val json = gson.toJson(inspection)
                dbClient.putObject(row?.also { it.inspectionJson = json } ?: InspectionDetailEntity.create(inspectionId, json))
            }
            .map { true }

    // One inspection for the process screens

    /**
     * One inspection. Online (isOffline false, a server id) it is asked from the server and kept
     * in InspectionDetail, and the kept one is used when the server can't be reached. Offline
     * (isOffline true, an inner id) the kept one is used (under its server id, or -innerId while
     * it has none), else one built from its service (localInspection), with its processes as the
     * offline process statuses give them. Either way its
     * form approvals are hung on their fields (attachFormApprovals).
     */
    fun fetchInspection(inspectionId: Long, isOffline: Boolean,
                             processOfflineInteractor: ProcessOfflineInteractor): Observable<InspectionDynamicModel> =
        if (!isOffline) {
            ResponseHandler<InspectionResponse>()
                .applyRetry(networkClient.inspectionDynamic(inspectionId, appState.getAuthToken()))
                .flatMap { response ->
                    storeInspectionDetail(inspectionId, response.inspectionDynamicModel).map { response.inspectionDynamicModel }
                }
                .onErrorResumeNext { error ->
                    storedInspectionDetail(inspectionId).flatMap { stored ->
                        if (stored != null) Observable.just(stored) else Observable.error(error)
                    }
                }
                .map { attachFormApprovals(it) }
        } else {
            serverIdOf(inspectionId)
                .flatMap { id ->
                    storedInspectionDetail(if (id > 0L) id else -inspectionId)
                        .flatMap { stored -> if (stored != null) Observable.just(stored) else localInspection(inspectionId) }
                        // with the runs made on this device, kept under the server id (else the inner id, as unsent)
                        .flatMap { stored ->
                            getInspectionProcessResult(if (id > 0L) id else inspectionId, stored.processFiles, if (id > 0L) 0 else 1)
                                .map { files -> stored.processFiles = files; stored }
                        }
                }
                .flatMap { stored ->
                    processOfflineInteractor.getOfflineProcessStatuses(inspectionId, stored).map { statuses ->
                        stored.processes = statuses.processes.associateBy { it.processType }
                        stored
                    }
                }
                .map { attachFormApprovals(it) }
        }

    /**
     * An inspection made on this device of which nothing is kept yet (it has not been loaded from
     * the server): built from its service as the offline services stored it, under its inner id:
     * the service's forms with the values queued for the inspection (the latest first), the
     * service's first status with that status' features, its status list, insure type and
     * no-delete warning, and the uuid its new-inspection query carries. Its processes come from
     * the offline process statuses. Fails when there is no inspection with this inner id.
     */
    private fun localInspection(innerInspectionId: Long): Observable<InspectionDynamicModel> {
        val local = app.inspection.InspectionRepository(dbClient)
        val media = MediaCacheRepository(dbClient)
        val valuesType = object : TypeToken<List<FieldValueModel>>() {}.type
        return dbClient.queryObject("SELECT * FROM Inspection WHERE id = ?", InspectionEntity::class.java, innerInspectionId)
            .flatMap { row ->
                if (row == null) return@flatMap Observable.error<InspectionDynamicModel>(NoSuchElementException("No stored inspection $innerInspectionId"))
                val serviceId = row.serviceId
                val statuses = StatusRepository(dbClient)
                Observable.zip(
                    ServiceRepository(dbClient, media, dagger.Lazy<SettingsNetworkQueryRepository> { error("not read here") }).getServicesByIds(listOf(serviceId)),
                    ServiceFormRepository(dbClient, media).getForms(serviceId).defaultIfEmpty(emptyList()),
                    dbClient.queryObjects("SELECT * FROM InspectionNetworkQuery WHERE innerInspectionId = ? AND queryType = ? ORDER BY id DESC",
                        InspectionNetworkQueryEntity::class.java, innerInspectionId, "new_inspection_form"),
                    statuses.getStatuses(serviceId).flatMap { list ->
                        val status = list.firstOrNull()
                        statuses.getFeaturesByAlias(serviceId, status?.alias ?: "").map { Pair(status, it) }
                    },
                    ServiceStatusRepository(dbClient).getStatusList(serviceId),
                    InsureTypeRepository(dbClient, media).getInsureType(serviceId),
                    NoDeleteWarningRepository(dbClient).getNoDeleteWarning(serviceId),
                    local.getInspectionUuid(innerInspectionId)
                ) { services, forms, queries, status, statusList, insureType, noDeleteWarning, uuid ->
                    val service = services.first()
                    val values = queries.flatMap { gson.fromJson<List<FieldValueModel>>(it.queryJsonData, valuesType) }
                    val features = status.second
                    val now = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date())
                    val objectName = local.resolveFormulaText(forms, service.objectNameFormula, values, service.name)
                    val json = JsonObject()
                    json.addProperty("id", innerInspectionId)
                    json.addProperty("objectName", objectName)
                    json.addProperty("serviceName", local.resolveFormulaText(forms, service.serviceNameFormula, values, service.name))
                    json.addProperty("allowEdit", features.contains(ProcessAction.editForm.toString()))
                    json.addProperty("allowShare", features.contains(ProcessAction.share.toString()))
                    json.addProperty("allowArchive", features.contains(ProcessAction.archive.toString()))
                    json.addProperty("date", now)
                    json.add("status", gson.toJsonTree(status.first?.also { it.date = now }))
                    json.add("insureObject", gson.toJsonTree(InsureObjectModel(innerInspectionId, objectName)))
                    json.add("insureType", gson.toJsonTree(insureType))
                    json.add("processes", JsonObject())
                    json.add("processFiles", JsonArray())
                    json.add("formData", gson.toJsonTree(local.fillFormValues(forms, values)))
                    json.add("service", gson.toJsonTree(service))
                    json.addProperty("uuid", uuid)
                    json.add("features", gson.toJsonTree(features))
                    json.add("statusList", gson.toJsonTree(statusList))
                    json.add("noDeleteWarning", gson.toJsonTree(noDeleteWarning))
                    gson.fromJson(json, InspectionDynamicModel::class.java)
                }
            }
    }

    private fun storedInspectionDetail(inspectionId: Long): Observable<InspectionDynamicModel?> =
        dbClient.queryObject("SELECT * FROM InspectionDetail WHERE inspectionId = ?", InspectionDetailEntity::class.java, inspectionId)
            .map { row -> row?.let { gson.fromJson(it.inspectionJson, InspectionDynamicModel::class.java) } }

    /**
     * Hangs each form approval on the field it is about (FieldModel.listener), so the form shows
     * the field as waiting for approval and opens the approval screen on a tap: the inspection's
     * own approvals on its formData, each process result's approvals (with approvalResult naming
     * that result: its processHash and whether it is initialized) on the result's formData.
     */
    fun attachFormApprovals(model: InspectionDynamicModel): InspectionDynamicModel {
        fun attach(groups: List<GroupModel>, approvals: List<FormApprovalModel>) = approvals.forEach { approval ->
            groups.filter { it.id == approval.groupId }.flatMap { it.fields }
                .filter { it.fieldId == approval.fieldId }.forEach { it.listener = approval }
        }
        attach(model.formDataList, model.getFormApprovals())
        model.processFiles.forEach { result ->
            result.getFormApprovals().forEach { it.approvalResult = ProcessHashModel(result.isInitialized(), result.processHash) }
            attach(result.formData, result.getFormApprovals())
        }
        return model
    }

    // The client's agreement (preview, SMS signing, dispute) and the contract

    /**
     * The inspection the agreement screens read their agreement data and status from
     * (fetchInspection under the names those screens use).
     */
    fun updateInspectionStatus(inspectionId: Long, isOffline: Boolean,
                                    processOfflineInteractor: ProcessOfflineInteractor): Observable<InspectionDynamicModel> =
        fetchInspection(inspectionId, isOffline, processOfflineInteractor)

    fun loadInspectionModel(inspectionId: Long, isOffline: Boolean,
                                 processOfflineInteractor: ProcessOfflineInteractor): Observable<InspectionDynamicModel> =
        fetchInspection(inspectionId, isOffline, processOfflineInteractor)

    /**
     * Has the server send the SMS code for signing the inspection's agreement; emits the session
     * the code is confirmed under.
     */
    fun createSession(inspectionId: Long, offlineMoment: String): Observable<String> =
        ResponseHandler<SessionResponse>()
            .applyRetry(networkClient.requestInspectionSms(inspectionId, appState.getAuthToken(), offlineMoment))
            .map { it.session ?: "" }

    /**
     * Confirms the agreement with the SMS code of the session.
     */
    fun confirmSession(inspectionId: Long, session: String, smsCode: String, offlineMoment: String): Observable<ReasonsResponse> =
        ResponseHandler<ReasonsResponse>()
            .applyRetry(networkClient.inspectionAgreementVerify(inspectionId, session, smsCode, appState.getAuthToken(), offlineMoment))

    /**
     * Disputes the agreement: the changed fields with their comments and the general comment.
     */
    fun sendDispute(inspectionId: Long, fields: List<InspectionAgreementDisputeFieldsModel>, comment: String): Observable<ReasonsResponse> =
        ResponseHandler<ReasonsResponse>()
            .applyRetry(networkClient.inspectionAgreementDispute(inspectionId, InspectionAgreementDisputePostModel(comment, fields), appState.getAuthToken()))

    /**
     * The inspection's contract and the contract and payment statuses it can take. ContractPresenter
     * takes no schedulers and leaves them to these two: the request runs on the io scheduler and the
     * answer comes on the main thread.
     */
    fun fetchContractObject(inspectionId: Long): Observable<ContractDataResponse> =
        ResponseHandler<ContractDataResponse>()
            .applyRetry(networkClient.contract(inspectionId, appState.getAuthToken()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun postContract(inspectionId: Long, contract: ContractRequestModel): Observable<ReasonsResponse> =
        ResponseHandler<ReasonsResponse>()
            .applyRetry(networkClient.postContract(inspectionId, gson.toJson(contract), appState.getAuthToken()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    // Under the names interactor.ProcessOfflineInteractor calls them (offline)

    fun loadInspection(inspectionId: Long, processActive: Boolean,
                            offlineRepository: ProcessOfflineInteractor): Observable<InspectionDynamicModel> =
        fetchInspection(inspectionId, processActive, offlineRepository)

    fun applyFeatures(group: GroupModel?, features: List<String>): GroupModel = filterGroupByFeatures(group!!, features)

    fun prepareInspection(innerInspectionId: Long, store: Boolean): Observable<Boolean> = fetchInnerRemoteData(innerInspectionId, store)

    fun loadProcessResults(inspectionId: Long, serverResults: List<ProcessResultModel>): Observable<List<ProcessResultModel>> =
        getInspectionProcessResult(inspectionId, serverResults)

    /**
     * The first inspection nested in this one (the nestedIds of its stored detail); 0 without one.
     */
    fun getNestedInspectionId(inspectionId: Long): Observable<Long> =
        storedInspectionDetail(inspectionId).map { model -> model?.multi?.let { runCatching { it.nestedIds.firstOrNull() }.getOrNull() } ?: 0L }

    // Under the names the presenters call them by

    fun fetchInspectionDynamicModel(inspectionId: Long, isOffline: Boolean, processOfflineInteractor: ProcessOfflineInteractor) =
        fetchInspection(inspectionId, isOffline, processOfflineInteractor)

    fun loadInspectionDynamicModel(inspectionId: Long, isOffline: Boolean, processOfflineInteractor: ProcessOfflineInteractor) =
        fetchInspection(inspectionId, isOffline, processOfflineInteractor)

    fun fetchInspectionDynamic(inspectionId: Long, isOffline: Boolean, processOfflineInteractor: ProcessOfflineInteractor) =
        fetchInspection(inspectionId, isOffline, processOfflineInteractor)

    fun fetchInspectionState(inspectionId: Long, isOffline: Boolean, processOfflineInteractor: ProcessOfflineInteractor) =
        fetchInspection(inspectionId, isOffline, processOfflineInteractor)

    fun fetchFeatures(inspectionId: Long, isOffline: Boolean, processOfflineInteractor: ProcessOfflineInteractor) =
        fetchInspection(inspectionId, isOffline, processOfflineInteractor)

    fun loadInspectionDetail(inspectionId: Long, isOffline: Boolean, processOfflineInteractor: ProcessOfflineInteractor) =
        fetchInspection(inspectionId, isOffline, processOfflineInteractor)

    fun getInspection2(inspectionId: Long, isOffline: Boolean, processOfflineInteractor: ProcessOfflineInteractor) =
        fetchInspection(inspectionId, isOffline, processOfflineInteractor)

    fun getInspectionDynamicModel(inspectionId: Long, isOffline: Boolean, processOfflineInteractor: ProcessOfflineInteractor) =
        fetchInspection(inspectionId, isOffline, processOfflineInteractor)

    fun fetchInspections(inspectionId: Long, isOffline: Boolean, processOfflineInteractor: ProcessOfflineInteractor) =
        fetchInspection(inspectionId, isOffline, processOfflineInteractor)

    /**
     * fetchInspection; the fourth argument (false where the detail screen passes it) changes nothing.
     */
    fun fetchInspectionFromCache(inspectionId: Long, isOffline: Boolean, processOfflineInteractor: ProcessOfflineInteractor, fromCache: Boolean = false) =
        fetchInspection(inspectionId, isOffline, processOfflineInteractor)

    fun fetchInspections(processOfflineInteractor: ProcessOfflineInteractor) = loadLocalInspections(processOfflineInteractor)

    fun fetchInspectionGroups(processOfflineInteractor: ProcessOfflineInteractor, ids: List<Long>) = fetchInspections(processOfflineInteractor, ids)

    fun getSortedNestedInspections(inspection: InspectionDynamicModel, processOfflineInteractor: ProcessOfflineInteractor) =
        fetchGroupedInspections(inspection, processOfflineInteractor)

    fun getStages(inspection: InspectionDynamicModel, features: List<String>) = getInspectionStages(inspection, features)

    fun buildStages(inspection: InspectionDynamicModel, features: List<String>) = getInspectionStages(inspection, features)

    fun allItems(inspection: InspectionDynamicModel, features: List<String>) = getInspectionStages(inspection, features)

    fun findInspectionStage(stages: List<InspectionStageModel>) = findNextStage(stages)

    fun findFirstStage(stages: List<InspectionStageModel>) = findNextStage(stages)

    /**
     * The process list goes on to the stage after its process (findStageAfter).
     */
    fun findStageForProcess(stages: List<InspectionStageModel>, processType: String) = findStageAfter(stages, processType)

    /**
     * The process stage of this process type among the given stages; null when none is.
     */
    fun findOption(stages: List<InspectionStageModel>, processType: String): InspectionStageModel? =
        stages.firstOrNull { it.type == 1 && it.processType == processType }
}
