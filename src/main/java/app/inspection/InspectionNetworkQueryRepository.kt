/*
 * Queues outgoing inspection requests as InspectionNetworkQuery rows in the local database and
 * later turns the unsent rows back into executable steps. Each save method writes a row tagged
 * with a query type string, the inspection id, a payload and the current user id from
 * SessionManager. The has* methods check whether rows of a type are still at isSent = 0.
 * getQueryExecutors reads such rows and hands each one to InspectionStepFactory, together with
 * this repository and the process repositories. The query type strings written here must match the
 * ones the lookups filter on, or pending rows go unseen.
 */
package app.inspection

import app.database.StorIoDbClient
import app.inspection.step.InspectionStep
import app.inspection.step.InspectionStepFactory
import app.inspection2.InspectionRepository2
import app.model.CompleteByUserPostModel
import app.model.CompleteProcessNetworkRequest
import app.model.InspectionNotPossibleModel
import app.model.InspectionNotPossibleRequestModel
import app.session.SessionManager
import app.storage.InspectionEntity
import app.storage.InspectionNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult as Response
import app.names.*

class InspectionNetworkQueryRepository(private val dbClient: StorIoDbClient,
                                       private val networkQueryExecutorFactory: InspectionStepFactory,
                                       private val processInteractor: InspectionRepository2,
                                       private val appState: SessionManager): ListSyncer() {

    // Serializes processType and isSync into a CompleteProcessNetworkRequest JSON payload and
    // queues it as a complete_process row; id is passed through to the entity unchanged.
    fun saveCompleteProcess(inspectionId: Long, processType: String, isSync: Boolean, id: Int): Observable<Response> {
        return dbClient.putObject(
                InspectionNetworkQueryEntity.create(inspectionId, "complete_process",
                        Gson().toJson(CompleteProcessNetworkRequest(processType,
                                CompleteByUserPostModel(isSync))),
                        appState.getCurrentUserId(), id))
    }

    // Writes a caller-built entity without touching any field, so its query type, payload and user
    // id are whatever the caller set.
    fun saveEntity(inspectionNetworkQueryEntity: InspectionNetworkQueryEntity): Observable<Response> {
        return dbClient.putObject(inspectionNetworkQueryEntity)
    }


    // Queues an end_inspection row with an empty payload; deleteEndInspectionQueries removes these
    // rows again when the inspection is reopened.
    fun saveEndInspection(inspectionId: Long, id: Int): Observable<Response> {
        return dbClient.putObject(InspectionNetworkQueryEntity.create(inspectionId,
                "end_inspection", "", appState.getCurrentUserId(), id))
    }

    // Emits true once the row is written and discards the put result, so callers only see success
    // or an error.
    fun saveInspectionNotPossible(inspectionId: Long, inspectionNotPossiblePostModel: InspectionNotPossibleModel
    ): Observable<Boolean> {
        // The first field of the request model is left null; only the caller's post model is
        // filled in.
        val model = InspectionNotPossibleRequestModel(null, inspectionNotPossiblePostModel)

        // The id handed to create is always 1 here, not taken from a parameter.
        return dbClient.putObject(
                InspectionNetworkQueryEntity.create(inspectionId, "inspection_not_possible",
                        Gson().toJson(model), appState.getCurrentUserId(), 1))
                .map { true }
    }

    // jsonData is stored as the payload verbatim, with no serialization here, under the
    // inspection_form_approval_commit type that hasPendingApprovalCommit looks for.
    fun saveApprovalCommit(inspectionId: Long, jsonData: String, id: Int): Observable<Response> {
        return dbClient.putObject(InspectionNetworkQueryEntity.create(inspectionId,
                "inspection_form_approval_commit", jsonData, appState.getCurrentUserId(), 1))
    }

    // Queues a new_inspection row whose payload is the caller's JSON string exactly as given.
    fun saveNewInspection(inspectionId: Long, jsonData: String, id: Int): Observable<Response> {
        return dbClient.putObject(InspectionNetworkQueryEntity.create(inspectionId,
                "new_inspection", jsonData, appState.getCurrentUserId(), id))
    }

    // Queues a new_inspection_form row; hasPendingNewForm reports true while such a row for the
    // current user is unsent.
    fun saveNewInspectionForm(inspectionId: Long, valuesJson: String, id: Int): Observable<Response> {
        return dbClient.putObject(InspectionNetworkQueryEntity.create(inspectionId,
                "new_inspection_form", valuesJson, appState.getCurrentUserId(), id))
    }

    // Unlike the hasPending methods, this check has no user filter, so unsent rows of any user for
    // the inspection count. The text from joinItems is pasted into the IN clause as SQL, not bound
    // as parameters. Example: queryTypes [end_inspection] with one unsent end_inspection row for
    // the inspection emits true.
    fun hasUnsentQueries(inspectionId: Long, queryTypes: List<String>): Observable<Boolean> {
        return dbClient.queryObjects("SELECT * FROM InspectionNetworkQuery" +
                " WHERE innerInspectionId = ?" +
                " AND isSent = 0" +
                " AND queryType IN (${joinItems(queryTypes)})",
                InspectionNetworkQueryEntity::class.java, inspectionId)
                .map { queries -> !queries.isEmpty() }
    }

    // Same check as hasUnsentQueries but against the InspectionProcessNetworkQuery table; only
    // whether the result list is empty matters.
    fun hasUnsentProcessQueries(inspectionId: Long, queryTypes: List<String>): Observable<Boolean> {
        return dbClient.queryObjects("SELECT * FROM InspectionProcessNetworkQuery" +
                " WHERE innerInspectionId = ?" +
                " AND isSent = 0" +
                " AND queryType IN (${joinItems(queryTypes)})",
                InspectionNetworkQueryEntity::class.java, inspectionId)
                .map { queries -> !queries.isEmpty() }
    }

    // Scoped to the current user, the inspection and the inspection_not_possible type; true means
    // a queued not-possible report has not been sent yet.
    fun hasPendingNotPossible(inspectionId: Long): Observable<Boolean> {
        return dbClient.queryObjects("SELECT * FROM InspectionNetworkQuery " +
                        "WHERE userId = ? AND isSent = 0 AND queryType = ? " +
                        "AND innerInspectionId = ?",
                InspectionNetworkQueryEntity::class.java, appState.getCurrentUserId(),
                "inspection_not_possible", inspectionId)
                .map { queries -> !queries.isEmpty() }
    }

    fun hasPendingNewForm(inspectionId: Long): Observable<Boolean> {
        return dbClient.queryObjects("SELECT * FROM InspectionNetworkQuery " +
                "WHERE userId = ? AND isSent = 0 AND queryType = ? " +
                "AND innerInspectionId = ?",
                InspectionNetworkQueryEntity::class.java, appState.getCurrentUserId(),
                "new_inspection_form", inspectionId)
                .map { queries -> !queries.isEmpty() }
    }

    fun hasPendingApprovalCommit(inspectionId: Long): Observable<Boolean> {
        return dbClient.queryObjects("SELECT * FROM InspectionNetworkQuery " +
                "WHERE userId = ? " +
                "AND isSent = 0 " +
                "AND queryType = ? " +
                "AND innerInspectionId = ?",
                InspectionNetworkQueryEntity::class.java,
                appState.getCurrentUserId(), "inspection_form_approval_commit", inspectionId)
                .map { queries -> !queries.isEmpty() }
    }

    // Finds the Inspection row joined to a queued query whose innerInspectionId is
    // newInspectionId, sets its inspectionId to oldInspectionId and writes it back. Several queued
    // queries give duplicate join rows, but they are all the same Inspection row. An Inspection
    // with no queued query is not found. In that case the non-null assertion in flatMap throws,
    // and the Observable ends with an error instead of a put result.
    fun relinkInspection(oldInspectionId: Long, newInspectionId: Long): Observable<Response> {
        return dbClient.queryObject(
                "SELECT inspection.*" +
                        " FROM Inspection AS inspection" +
                        " INNER JOIN InspectionNetworkQuery AS inspectionNetworkQuery " +
                        "ON inspectionNetworkQuery.innerInspectionId = inspection.id" +
                        " WHERE inspectionNetworkQuery.innerInspectionId = ?",
                InspectionEntity::class.java, newInspectionId
        )
                .map { inspection ->
                    inspection?.inspectionId = oldInspectionId
                    inspection
                }
                .flatMap { inspectionEntity -> dbClient.putObject(inspectionEntity!!) }
    }

    // Maps the local row id to the inspectionId stored on that row. A missing row, or a null
    // inspectionId, gives 0.
    fun getInspectionId(inspectionEntityId: Long): Observable<Long> {
        return dbClient.queryObject("SELECT * FROM Inspection WHERE id = ?",
                InspectionEntity::class.java, inspectionEntityId)
                .map { entity -> entity?.inspectionId ?: 0 }
    }

    // Deletes every end_inspection row of the inspection, whether sent or not and for any user,
    // then emits true.
    fun deleteEndInspectionQueries(inspectionId: Long): Observable<Boolean> {
        return dbClient.queryRaw("DELETE FROM InspectionNetworkQuery" +
                " WHERE innerInspectionId = ?" +
                " AND queryType = ?", inspectionId, "end_inspection")
                .map { true }
    }

    // Builds one step for each unsent query of the current user whose type is in queryTypes.
    fun getQueryExecutors(
            inspectionProcessNetworkQueryRepository: InspectionProcessRepository,
            queryTypes: List<String>): Observable<List<InspectionStep>> {
        val typesSql = joinItems(queryTypes)
        // The inner joins drop any query whose Inspection row, or that inspection's Service row,
        // is missing, so this method never turns such a row into a step. take(1) keeps only the
        // first list emitted, so the stream completes after one snapshot even if the query source
        // emits again.
        return dbClient.queryObjects("SELECT inspectionNetworkQuery.*" +
                " FROM InspectionNetworkQuery AS " +
                " inspectionNetworkQuery" +
                " INNER JOIN Inspection AS inspection" +
                " ON inspection.id = inspectionNetworkQuery.innerInspectionId" +
                " INNER JOIN Service AS service" +
                " ON service.serviceId = inspection.serviceId" +
                " WHERE inspectionNetworkQuery.isSent = 0" +
                " AND inspectionNetworkQuery.userId = ?" +
                " AND inspectionNetworkQuery.queryType IN " +
                "("
                + typesSql +
                ") ",
                InspectionNetworkQueryEntity::class.java, appState.getCurrentUserId())
                .take(1)
                .map { inspectionNetworkQueries ->
                    val queryExecutors = ArrayList<InspectionStep>()

                    for (networkQuery in inspectionNetworkQueries) {
                        // The factory is given the query, this repository, the process repository
                        // passed in and processInteractor.
                        val queryExecutor = networkQueryExecutorFactory.createNetworkStep(
                                networkQuery, this,
                                inspectionProcessNetworkQueryRepository, processInteractor)
                        // A null from the factory drops that query without any signal, so the
                        // returned list can be shorter than the query list, or empty.
                        if (queryExecutor != null) {
                            queryExecutors.add(queryExecutor)
                        }
                    }

                    queryExecutors
                }
    }

    // Under the names interactor.ProcessOfflineInteractor calls them (offline)
    fun saveProcessCompletedQuery(inspectionId: Long, processType: String, isCompleted: Boolean, version: Int): Observable<Response> =
        saveCompleteProcess(inspectionId, processType, isCompleted, version)
    // Reopening is done by deleting the inspection's queued end_inspection rows, not by queuing a
    // new request.
    fun saveReopenInspectionQuery(inspectionId: Long): Observable<Boolean> = deleteEndInspectionQueries(inspectionId)
}
