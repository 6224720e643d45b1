/*
 * Reads and updates InspectionProcess rows, which tie a process to a local inspection through
 * innerInspectionId and identify it by processHash, innerProcessHash and processType. Lookups
 * return a whole entity or one column of it, and emit null when no row matches. Writes either
 * insert a new entity, or load one, change a flag and put it back. Two flags are stored as 1 or 0:
 * isReset, read by isProcessReset and getIncompleteProcesses, and processIsCompleted, set by
 * resetProcess. The functions at the end forward to these methods under other names.
 */
package app.inspection

import app.database.StorIoDbClient
import app.storage.InspectionProcessEntity
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult as Response

class InspectionProcessRepository2(private val dbClient: StorIoDbClient) {

    /**
     * GROUP BY processType yields one row per type. With SELECT *, SQLite does not fix which row
     * of a group is returned, and ORDER BY id DESC only sorts the grouped result.
     */
    fun getProcessesByInspection(inspectionId: Long): Observable<List<InspectionProcessEntity>> {
        return dbClient.queryObjects("SELECT * FROM InspectionProcess" +
                " WHERE innerInspectionId = ?" +
                " GROUP BY processType" +
                " ORDER BY id DESC",
                InspectionProcessEntity::class.java, inspectionId)
    }

    /**
     * Returns every row of that type for the inspection, not just one per type.
     */
    fun getProcessesByType(inspectionId: Long, processType: String): Observable<List<InspectionProcessEntity>> {
        return dbClient.queryObjects("SELECT * FROM InspectionProcess" +
                " WHERE innerInspectionId = ?" +
                " AND processType = ?" +
                "ORDER BY id DESC",
                InspectionProcessEntity::class.java, inspectionId, processType)
    }

    /**
     * Searches across all inspections, so when several rows share processHash and processType,
     * only the row queryObject returns is used. No match emits null.
     */
    fun findInnerProcessHashByType(processHash: String, processType: String): Observable<String> {
        return dbClient.queryObject("SELECT * FROM InspectionProcess" +
                " WHERE processHash = ?" +
                " AND processType = ?",
                InspectionProcessEntity::class.java, processHash, processType)
                .map { entity -> entity?.innerProcessHash }
    }

    /**
     * Same lookup scoped to one inspection. The overload findInnerProcessHash(String, String)
     * below is told apart by its first parameter type and forwards to findInnerProcessHashByType.
     */
    fun findInnerProcessHash(innerInspectionId: Long, processHash: String): Observable<String> {
        return dbClient.queryObject("SELECT * FROM InspectionProcess" +
                " WHERE innerInspectionId = ?" +
                " AND processHash = ?",
                InspectionProcessEntity::class.java, innerInspectionId, processHash)
                .map { entity -> entity?.innerProcessHash }
    }

    /**
     * Emits the row's own primary key, not its processId field, or null when no row matches.
     */
    fun findProcessId(innerInspectionId: Long, innerProcessHash: String): Observable<Long> {
        return dbClient.queryObject(
                "SELECT * FROM InspectionProcess" +
                        " WHERE innerInspectionId = ?" +
                        " AND innerProcessHash = ?",
                InspectionProcessEntity::class.java,
                innerInspectionId, innerProcessHash).map {
            entity -> entity?.id
        }
    }

    /**
     * Passing id = null makes putObject store a new row. A fresh process starts with isReset = 1,
     * and the Boolean is stored as 1 or 0.
     */
    fun insertProcess(inspectionId: Long, innerProcessHash: String, processHash: String,
                      processId: Long, processType: String, processIsCompleted: Boolean,
                      requiredStepsJson: String): Observable<Response> {
        return dbClient.putObject(InspectionProcessEntity(id = null,
                innerInspectionId = inspectionId,
                processId = processId,
                innerProcessHash = innerProcessHash,
                processHash = processHash,
                processType = processType,
                processIsCompleted = if (processIsCompleted) 1 else 0,
                isReset = 1,
                requiredStepsJson = requiredStepsJson))
    }

    /**
     * The remaining fields are set by InspectionProcessEntity.create; the last argument is always
     * 0 here.
     */
    fun insertProcessFromJson(inspectionId: Long, innerProcessHash: String, processType: String,
                              requiredStepsJson: String): Observable<Response> {
        val entity = InspectionProcessEntity.create(inspectionId, innerProcessHash, processType,
                requiredStepsJson, 0)
        return dbClient.putObject(entity)
    }

    /**
     * Loads the row and rewrites isReset. A missing row is not created; the method just emits
     * true.
     */
    fun updateProcessFlag(inspectionId: Long, innerProcessHash: String,
                          isReset: Boolean): Observable<Boolean> {
        return dbClient.queryObject(
                "SELECT * FROM InspectionProcess" +
                        " WHERE innerInspectionId = ?" +
                        " AND innerProcessHash = ?",
                InspectionProcessEntity::class.java,
                inspectionId, innerProcessHash)
                .flatMap { inspectionProcessEntity ->
                    if (inspectionProcessEntity == null) {
                        Observable.just(true)
                    } else {
                        // Only isReset changes; every other field is written back as it was
                        // loaded.
                        inspectionProcessEntity.isReset = if (isReset) 1 else 0
                        dbClient.putObject(inspectionProcessEntity).map { true }
                    }
                }
    }

    /**
     * Matches on innerProcessHash alone, so a row in any inspection makes this true.
     */
    fun existsByInnerHash(innerProcessHash: String): Observable<Boolean> {
        return dbClient.queryObject(
                "SELECT * FROM InspectionProcess" +
                        " WHERE innerProcessHash = ?",
                InspectionProcessEntity::class.java,
                innerProcessHash)
                .map { entity -> entity != null }
    }

    /**
     * processHash is compared with the processHash column when processIsOnline is true, and with
     * innerProcessHash otherwise. Example: an offline process stored with innerProcessHash h is
     * found by passing h with processIsOnline false.
     */
    fun isProcessReset(inspectionId: Long, processHash: String,
                       processIsOnline: Boolean): Observable<Boolean> {
        val query = if (processIsOnline) {
            dbClient.queryObject("SELECT *" +
                    "FROM InspectionProcess " +
                    "WHERE innerInspectionId = ? " +
                    "AND processHash = ?",
                    InspectionProcessEntity::class.java,
                    inspectionId, processHash)
        } else {
            dbClient.queryObject("SELECT *" +
                    "FROM InspectionProcess " +
                    "WHERE innerInspectionId = ? " +
                    "AND innerProcessHash = ?",
                    InspectionProcessEntity::class.java,
                    inspectionId, processHash)
        }
        // A process without a stored entity counts as reset
        return query
                .map { entity -> entity == null || entity.isReset == 1 }
    }

    /**
     * Rows from insertProcess start at isReset = 1. They appear here only after updateProcessFlag
     * stores 0, and only while processIsCompleted is still 0.
     */
    fun getIncompleteProcesses(inspectionId: Long): Observable<List<InspectionProcessEntity>> {
        return dbClient.queryObjects(
                "SELECT * FROM InspectionProcess" +
                        " WHERE innerInspectionId = ?" +
                        " AND processIsCompleted = ?" +
                        " AND isReset = ?",
                InspectionProcessEntity::class.java, inspectionId, 0, 0)
    }

    /**
     * Sets processIsCompleted, not isReset, to 1. The row is found by innerProcessHash alone,
     * across inspections. With no match, the Observable completes without emitting.
     */
    fun resetProcess(innerProcessHash: String): Observable<Response> {
        return dbClient.queryObject(
                "SELECT * FROM InspectionProcess" +
                        " WHERE innerProcessHash = ?",
                InspectionProcessEntity::class.java, innerProcessHash)
                .map { entity ->
                    entity?.processIsCompleted = 1
                    entity
                }
                .flatMap { entity ->
                    if (entity == null) Observable.empty<Response>() else dbClient.putObject(entity)
                }
    }

    // Under the names interactor.ProcessOfflineInteractor calls them (offline)
    fun getAllInnerProcesses(inspectionId: Long): Observable<List<InspectionProcessEntity>> = getProcessesByInspection(inspectionId)
    fun getInnerProcesses(inspectionId: Long, processType: String): Observable<List<InspectionProcessEntity>> = getProcessesByType(inspectionId, processType)
    fun getInnerProcessId(inspectionId: Long, innerProcessHash: String): Observable<Long> = findProcessId(inspectionId, innerProcessHash)
    fun getInnerProcessHash(inspectionId: Long, processHash: String): Observable<String> = findInnerProcessHash(inspectionId, processHash)
    /**
     * Same name as findInnerProcessHash(Long, String) above, but matches by processType instead of
     * inspection.
     */
    fun findInnerProcessHash(processHash: String, processType: String): Observable<String> = findInnerProcessHashByType(processHash, processType)
    fun createInnerProcess(inspectionId: Long, innerProcessHash: String, processType: String, requiredStepsJson: String): Observable<Response> =
        insertProcessFromJson(inspectionId, innerProcessHash, processType, requiredStepsJson)
    fun insertInnerProcess(inspectionId: Long, innerProcessHash: String, processHash: String, processId: Long, processType: String,
                           processIsCompleted: Boolean, requiredStepsJson: String): Observable<Response> =
        insertProcess(inspectionId, innerProcessHash, processHash, processId, processType, processIsCompleted, requiredStepsJson)
    fun isProcessHashExists(innerProcessHash: String): Observable<Boolean> = existsByInnerHash(innerProcessHash)
    /**
     * isReset is passed on unchanged, so clearProcess with true marks the row reset rather than
     * clearing the flag.
     */
    fun clearProcess(inspectionId: Long, innerProcessHash: String, isReset: Boolean): Observable<Boolean> = updateProcessFlag(inspectionId, innerProcessHash, isReset)
    /**
     * Completing a process is what resetProcess writes, so this forward marks the row completed.
     */
    fun completeInnerProcess(innerProcessHash: String): Observable<Response> = resetProcess(innerProcessHash)
}
