package app.inspection

import app.database.StorIoDbClient
import app.storage.InspectionEntity
import app.storage.InspectionNetworkQueryEntity
import app.storage.InspectionProcessNetworkQueryEntity
import app.storage.UnSentFile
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
}
