package app.inspection2

import api.response.ServiceDataResponse
import app.database.StorIoDbClient
import app.model.CountModel
import app.model.InspectionModel
import app.model.InspectionsDataModel
import app.network.NetworkClient
import app.network.ResponseHandler
import app.session.SessionManager
import app.storage.InspectionListEntity
import com.google.gson.Gson
import rx.Observable

/**
 * Inspections of the signed-in user. The list the server sends is kept in the InspectionList table,
 * one JSON row per inspection, so that the list can be shown before (or without) the server
 * answering.
 */
open class InspectionInteractor(
    private val networkClient: NetworkClient,
    private val dbClient: StorIoDbClient,
    private val appState: SessionManager
) : BaseInteractor() {

    private val gson = Gson()

    /**
     * Whether the last server answer allowed adding inspections; true until a server list arrives.
     */
    private var allowAddInspections = true

    /**
     * The stored list, in the order the server sent it.
     */
    open fun loadLocalInspections(processOfflineInteractor: ProcessOfflineInteractor): Observable<InspectionsDataModel> =
        dbClient.queryObjects("SELECT * FROM InspectionList ORDER BY id", InspectionListEntity::class.java)
            .map { rows ->
                InspectionsDataModel("", emptyList(), rows.map { gson.fromJson(it.inspectionJson, InspectionModel::class.java) }, allowAddInspections)
            }

    /**
     * Asks the server for the list and stores it in place of the stored one, then emits the stored
     * list. The bus hears CountModel(0) for a first load or CountModel(2) for a later one when the
     * request starts, and CountModel(1) once the list is stored.
     */
    open fun loadInspections(processOfflineInteractor: ProcessOfflineInteractor, firstLoad: Boolean,
                             rxBus: InspectionLoadingBus): Observable<InspectionsDataModel> =
        ResponseHandler<ServiceDataResponse>()
            .applyRetry(networkClient.inspections(null, appState.getAuthToken()))
            .doOnSubscribe { rxBus.emit(CountModel(if (firstLoad) 0 else 2)) }
            .flatMap { response ->
                val data = response.data
                allowAddInspections = data?.allowAddInspections ?: allowAddInspections
                storeInspections(data?.items ?: emptyList())
            }
            .flatMap { loadLocalInspections(processOfflineInteractor) }
            .doOnNext { rxBus.emit(CountModel(1)) }

    private fun storeInspections(inspections: List<InspectionModel>): Observable<Boolean> {
        dbClient.beginTransaction()
        try {
            dbClient.queryRaw("DELETE FROM InspectionList").toBlocking().first()
            for (inspection in inspections) {
                val entity = InspectionListEntity.create(inspection.id, gson.toJson(inspection), inspection.multi?.relation ?: "")
                dbClient.putObject(entity).toBlocking().first()
            }
            dbClient.setTransactionSuccessful()
        } finally {
            dbClient.endTransaction()
        }
        return Observable.just(true)
    }

    /**
     * The received list updated into the current one: received inspections come first, in their
     * order, followed by the current ones the received list does not hold (same id and verified
     * state, as InspectionModel.equals compares).
     */
    open fun mergeInspectionLists(current: List<InspectionModel>, received: List<InspectionModel>): List<InspectionModel> {
        val merged = ArrayList(received)
        for (inspection in current) {
            if (!merged.contains(inspection)) {
                merged.add(inspection)
            }
        }
        return merged
    }

    open fun hasAnyInspections(): Observable<Boolean> =
        dbClient.queryObjects("SELECT * FROM InspectionList LIMIT 1", InspectionListEntity::class.java)
            .map { it.isNotEmpty() }
}
