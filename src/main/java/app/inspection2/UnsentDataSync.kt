/*
 * Tracks the current user's pending inspection uploads and cleans up their local copies. The data
 * spans two stores: UnSentFile rows with their chunk and video rows and three network-query
 * tables, all reached through dbClient, and OfflineRecord objects in the Realm store from
 * AppStorage. The progress methods each build several independent queries and zip them into a
 * QueryResult, whose first value is the part done and whose second is the total. sendInspection
 * decides whether an inspection's rows can be deleted, and cleanupSentProcesses removes sent files
 * from disk and the database. sendUnsentData clears flags on already-sent entries, but only when
 * unsentDataExists finds nothing pending.
 */
package app.inspection2

import android.database.Cursor
import app.database.StorIoDbClient
import app.di.MessageBus
import app.inspection.InspectionProcessRepository2
import app.inspection.InspectionRepository
import app.model.MediaFileModel
import app.model.ProcessResultModel
import app.model.QueryResult
import app.model.StatusModel
import app.realm.AppStorage
import app.session.SessionManager
import app.storage.InspectionNetworkQueryEntity
import app.storage.InspectionProcessEntity
import app.storage.InspectionProcessMetaNetworkQueryEntity
import app.storage.InspectionProcessNetworkQueryEntity
import app.storage.UnSentChunkFileEntity
import app.storage.UnSentFile
import app.storage.UnsentVideoFile
import app.sync.OfflineRecord
import rx.Observable
import java.io.File
import app.names.*

class UnsentDataSync  (
    private val dbClient: StorIoDbClient,
    private val inspectionRepository: InspectionRepository,
    private val rxBus: MessageBus,
    private val appState: SessionManager,
    private val inspectionProcessRepository: InspectionProcessRepository2,
) {

    // Emits true when an UnSentFile row matches all six values. The arguments map to columns by
    // position: totalItems is compared with multiIndex, chunkedKey with fileHash and
    // originalFileSize with fileSize.
    fun isRecordExists(inspectionIdInner: Long, processKey: String, instructionKey: String, totalItems: Int, chunkedKey: String, originalFileSize: Long): Observable<Boolean> {
        return existsUnsentFile(inspectionIdInner, processKey, instructionKey, totalItems, chunkedKey, originalFileSize)
    }

    private fun existsUnsentFile(
        inspectionIdInner: Long,
        processKey: String,
        instructionKey: String,
        totalItems: Int,
        chunkedKey: String,
        originalFileSize: Long
    ): Observable<Boolean> {
        // The row is read as a nullable UnSentFile, and isNotNull turns it into the flag, so a
        // missing row gives false.
        return dbClient.queryObject(
            "SELECT * FROM UnSentFile WHERE inspectionId = ? AND processHash = ? AND instructionHash = ? AND multiIndex = ? AND fileHash = ? AND fileSize = ?",
            UnSentFile::class.java,
            inspectionIdInner, processKey, instructionKey, totalItems, chunkedKey, originalFileSize
        ).map { isNotNull(it) }
    }

    private fun isNotNull(it: UnSentFile?): Boolean = it != null

    // Reports byte progress for the current user: bytes already uploaded against the summed
    // fileSize of in-progress upload queries.
    fun getTotalProgress(): Observable<QueryResult> {
        val userIdInner = appState.getCurrentUserId()

        // The total counts only the 'unsent_file', 'video_step' and 'video_step_meta' query types
        // that have useInProgress = 1.
        val totalAllFormsProgress = dbClient.queryObjectsMapped(
            "SELECT sum(fileSize) FROM InspectionProcessNetworkQuery " +
                "WHERE userId = ? " +
                "AND    useInProgress = 1 " +
                "AND    queryType IN ('unsent_file', 'video_step', 'video_step_meta') ",
            { it.getInt(0) },
            Int::class.java, userIdInner).map {
            // An aggregate SELECT returns one row, so firstOrNull picks that row, and the 0
            // fallback covers an empty result list.
            it.firstOrNull() ?: 0
        }

        // files
        val totalSentFiles = dbClient.queryObjectsMapped("SELECT SUM(unSentFile.fileSize) FROM UnSentFile AS unSentFile " +
            "LEFT JOIN UnSentChunkFile as photoChunk ON photoChunk.unSentFileId = unSentFile.id " +
            "LEFT JOIN UnSentVideoFile as videoChunk ON videoChunk.unSentFileId = unSentFile.id " +
            "WHERE unSentFile.useInProgress = 1 AND unSentFile.userId = ? AND (" +
            "        unSentFile.isSent = 1 OR " +
            "        (photoChunk.currentChunk > 0 AND photoChunk.currentChunk = photoChunk.totalChunks) OR " +
            "        (videoChunk.currentChunk > 0 AND videoChunk.currentChunk = videoChunk.totalChunks) " +
            "        ) " , { it.getInt(0) }, Int::class.java, userIdInner)
            .map { it.first() }

        // Counts photo uploads still in flight as currentChunk * chunkSize. For example, chunkSize
        // 1000 with 3 of 5 chunks done gives 3000. Files with isSent = 1 or all chunks done are
        // excluded here because totalSentFiles already counts them at their full fileSize.
        val completedChunkFiles = dbClient.queryObjectsMapped(
            "SELECT SUM(chunk.currentChunk * file.chunkSize), SUM(chunk.totalChunks * file.chunkSize) FROM UnSentChunkFile as chunk INNER JOIN UnSentFile as file on chunk.unSentFileId = file.id WHERE file.useInProgress = 1 AND file.userId = ? AND file.isSent = 0 AND chunk.currentChunk != chunk.totalChunks",
            { QueryResult(it.getInt(0), it.getInt(1)) },

            QueryResult::class.java, userIdInner
        ).map {
            // first() throws on an empty list; only a null list reaches cast, which passes null
            // through.
            it?.first()
        }.cast(QueryResult::class.java)

        // The same partial-progress sum as completedChunkFiles, but over video chunks.
        val completedVideo: Observable<QueryResult> = dbClient.queryObjectsMapped(
            "SELECT SUM(chunk.currentChunk * file.chunkSize), SUM(chunk.totalChunks * file.chunkSize) FROM UnSentVideoFile as chunk INNER JOIN UnSentFile as file on chunk.unSentFileId = file.id WHERE file.useInProgress = 1 AND file.userId = ? AND file.isSent = 0 AND chunk.currentChunk != chunk.totalChunks",
            { QueryResult(it.getInt(0), it.getInt(1)) },
            QueryResult::class.java,
            userIdInner
        ).map { t -> t?.first() }.cast(QueryResult::class.java)


        // Only the first value of each chunk result is used. For example, 5000 sent bytes plus
        // 3000 partial photo bytes plus 2000 partial video bytes, against a total of 20000, gives
        // QueryResult(10000, 20000).
        return Observable.zip(
            totalAllFormsProgress,
            totalSentFiles,
            completedChunkFiles,
            completedVideo
        ) { totalAllFormsProgressIL, totalSentFilesIL, completedChunkFilesIL, completedVideoIL ->
            QueryResult(totalSentFilesIL + completedChunkFilesIL.first + completedVideoIL.first, totalAllFormsProgressIL)
        }
    }

    // The same calculation as getTotalProgress, narrowed to one inspection. inspectionIdInner
    // filters the network-query table's innerInspectionId, while inspectionIdPOJI filters
    // UnSentFile.inspectionId, so the caller must pass both ids of the same inspection.
    fun getInspectionProgress(inspectionIdPOJI: Long, inspectionIdInner: Long): Observable<QueryResult> {
        val userIdInner = appState.getCurrentUserId()

        // The total of in-progress query bytes for this inspection only, matched on
        // innerInspectionId.
        val totalAllFormsProgress = dbClient.queryObjectsMapped(
            "SELECT sum(fileSize) FROM InspectionProcessNetworkQuery " +
                "WHERE userId = ? " +
                "AND    useInProgress = 1 " +
                "AND    queryType IN ('unsent_file', 'video_step', 'video_step_meta')    " +
                "AND innerInspectionId = ?", { it.getInt(0) },Int::class.java, userIdInner, inspectionIdInner)
            .map {
                // Falls back to 0 when the query returns no row.
                it.firstOrNull() ?: 0
            }

        // files
        val totalSentFiles = dbClient.queryObjectsMapped("SELECT SUM(unSentFile.fileSize) FROM UnSentFile AS unSentFile " +
            "LEFT JOIN UnSentChunkFile as photoChunk ON photoChunk.unSentFileId = unSentFile.id " +
            "LEFT JOIN UnSentVideoFile as videoChunk ON videoChunk.unSentFileId = unSentFile.id " +
            "WHERE unSentFile.useInProgress = 1 AND unSentFile.userId = ? " +
            "AND unSentFile.inspectionId = ? AND (" +
            "        unSentFile.isSent = 1 OR " +
            "        (photoChunk.currentChunk > 0 AND photoChunk.currentChunk = photoChunk.totalChunks) OR " +
            "        (videoChunk.currentChunk > 0 AND videoChunk.currentChunk = videoChunk.totalChunks) " +
            "        ) ", { it.getInt(0) }, Int::class.java, userIdInner, inspectionIdPOJI)
            .map { it.first() }

        // Partial photo-chunk bytes for this inspection's unsent files, using the same formula and
        // exclusions as in getTotalProgress.
        val completedChunkFiles = dbClient.queryObjectsMapped(
            "SELECT SUM(chunk.currentChunk * file.chunkSize), SUM(chunk.totalChunks * file.chunkSize) FROM UnSentChunkFile as chunk INNER JOIN UnSentFile as file on chunk.unSentFileId = file.id WHERE file.useInProgress = 1 AND file.userId = ? AND file.inspectionId = ? AND file.isSent = 0 AND chunk.currentChunk != chunk.totalChunks",
            { QueryResult(it.getInt(0), it.getInt(1)) }, QueryResult::class.java, userIdInner, inspectionIdPOJI)
            .map { it?.first() }
            .cast(QueryResult::class.java)

        // Partial video-chunk bytes for this inspection, counted the same way as the photo chunks.
        val completedVideo: Observable<QueryResult> = dbClient.queryObjectsMapped(
            "SELECT SUM(chunk.currentChunk * file.chunkSize), SUM(chunk.totalChunks * file.chunkSize) FROM UnSentVideoFile as chunk INNER JOIN UnSentFile as file on chunk.unSentFileId = file.id WHERE file.useInProgress = 1 AND file.userId = ? AND file.inspectionId = ? AND file.isSent = 0 AND chunk.currentChunk != chunk.totalChunks",
            { QueryResult(it.getInt(0), it.getInt(1)) }, QueryResult::class.java, userIdInner, inspectionIdPOJI)
            .map { it?.first() }
            .cast(QueryResult::class.java)


        // t2 is the fully sent bytes, t3 and t4 are the partial chunk bytes and t1 is the total.
        // Only the first value of t3 and t4 is used.
        return Observable.zip(
            totalAllFormsProgress,
            totalSentFiles,
            completedChunkFiles,
            completedVideo
        ) { t1, t2, t3, t4 ->
            QueryResult(t2 + t3.first + t4.first, t1)
        }

    }


    /**
     * Removes the locally stored data of an inspection once nothing of it is left to send.
     * Errors are printed and reported as `true`.
     */
    fun sendInspection(
        inspectionIdPOJI: Long,
        serverStatusModel: StatusModel,
        ignoreStatus: Boolean,
        newProcessResults: List<ProcessResultModel>
    ): Observable<Any> {
        // A non-positive inner id means there is no local inspection to clean up, and the method
        // emits true at once.
        return inspectionRepository.getInnerInspectionId(inspectionIdPOJI).flatMap { inspectionIdInner ->
            if (inspectionIdInner > 0) {
                // unsent data

                val inspectionIdPOJI_IL = inspectionIdPOJI

                // Work is pending if the repository reports unsent data, or if this inspection's
                // Realm OfflineRecord sent count differs from its total. getInspectionIdsCount is
                // given the inner id here.
                Observable.zip(
                    inspectionRepository.hasUnsentInspectionData(inspectionIdPOJI_IL),
                    getInspectionIdsCount(inspectionIdInner).map { it.first != it.second }
                ) { unsentInspectionDataExists: Boolean, unsentInspectionMetaExists: Boolean ->
                    unsentInspectionDataExists || unsentInspectionMetaExists
                }.map { t: Boolean ->
                    val canSendToServer = (serverStatusModel.alias != StatusModel.getContractStatusValue() || ignoreStatus) && !t
                    // Sending is allowed only when nothing is pending and the server status alias
                    // is not the contract status value. ignoreStatus skips the alias check but
                    // never the pending check.
                    canSendToServer
                }.flatMap {
                    if (it) {
                        // Keeps the incomplete processes that match one of newProcessResults on
                        // both processHash and id (processId against the result's id).
                        return@flatMap inspectionProcessRepository.getIncompleteProcesses(inspectionIdInner).map { unCompletedProcesses: List<InspectionProcessEntity> ->
                            val beInspected: List<InspectionProcessEntity> = unCompletedProcesses.filter {
                                val toFilterProcessId = it.processId
                                newProcessResults.any { newProcessResult ->
                                    newProcessResult.processHash == it.processHash && newProcessResult.id == toFilterProcessId
                                }
                            }
                            // filterjad yields true only when no incomplete process matched. For
                            // example, if incomplete process (hash h1, id 7) matches a new result
                            // (h1, 7), the flag is false and nothing is deleted.
                            filterjad(beInspected)
                        }
                    } else {
                        Observable.just(false)
                    }
                }.flatMap<Any> { doInAnyCase: Boolean ->
                    val beInspected = doInAnyCase
                    // A false flag leaves all local data in place and emits true.
                    if (beInspected) {
                        // merge subscribes to the deletes and the cleanup query together, so they
                        // do not run in a fixed order. last() keeps only the final item. The
                        // cleanup query picks process hashes whose UnSentFile rows in this
                        // inspection are all sent, that is, sum(isSent) equals the row count. It
                        // filters by inspectionIdPOJI, while the deletes use the inner id.
                        return@flatMap Observable.merge(
                            dbClient.queryRaw("DELETE FROM Inspection WHERE id = ?", inspectionIdInner),
                            dbClient.queryRaw("DELETE FROM InspectionProcess WHERE innerInspectionId = ?", inspectionIdInner),
                            dbClient.queryRaw("DELETE FROM InspectionNetworkQuery WHERE innerInspectionId = ?", inspectionIdInner),
                            dbClient.queryRaw("DELETE FROM InspectionProcessNetworkQuery WHERE innerInspectionId = ?", inspectionIdInner),
                            dbClient.queryRaw("DELETE FROM InspectionProcessMetaNetworkQuery WHERE innerInspectionId = ?", inspectionIdInner),
                            dbClient.queryRaw("DELETE FROM ProcessResult WHERE inspectionId = ? AND isUnsentInspection = ?", inspectionIdInner, 1),
                            dbClient.queryObjectsMapped("SELECT processHash FROM UnSentFile WHERE inspectionId = ? GROUP BY processHash HAVING sum(isSent) == count(*)",{ it.getString(0) }, String::class.java, inspectionIdPOJI)
                                .map { it: List<String> ->  filter(it) }
                        ).last()
                    } else {
                        Observable.just(true)
                    }
                }.onErrorResumeNext {
                    // This covers errors anywhere after the id lookup, including last() on an
                    // empty stream.
                    it.printStackTrace()
                    return@onErrorResumeNext Observable.just(true)
                }
            } else {
                // Reached when getInnerInspectionId gives 0 or less.
                Observable.just(true)
            }
        }
    }

    // Runs the blocking cleanup for the given process hashes inside a map step, then reports true.
    // cleanupSentProcesses returns normally even when some work fails, so the result is always
    // true.
    private fun filter(it: List<String>): Boolean {
        cleanupSentProcesses(it)
        return true
    }

    // Returns QueryResult(sent file count, in-progress query count) for the current user.
    fun getUnsentFileProgress(): Observable<QueryResult> {
        val userIdInner = appState.getCurrentUserId()

        // Counts files, not bytes: count(fileSize) counts rows with a non-null fileSize. Files of
        // SendingPresenter.fileType are left out, because getUnsentFilesByType lists them
        // separately. The total also includes 'file_step' queries, which the byte-based
        // getTotalProgress does not.
        val totalAllFilesProgress = dbClient.queryObjectsMapped("SELECT count(fileSize) FROM UnSentFile WHERE isSent = 1 AND userId = ? AND useInProgress = 1 AND type != '${SendingPresenter.fileType}'", { it.getInt(0) }, Int::class.java, userIdInner)
            .map {
                // A null list falls back to 0, but first() on an empty non-null list would throw.
                it?.first() ?: 0
            }

        // Counts queries whose fileSize is not null, across four query types.
        val totalAllQueries = dbClient.queryObjectsMapped("SELECT count(fileSize) FROM InspectionProcessNetworkQuery " +
            "WHERE userId = ? " +
            "AND    useInProgress = 1 " +
            "AND    queryType IN ('unsent_file', 'file_step', 'video_step', 'video_step_meta')", { it.getInt(0) }, Int::class.java, userIdInner)
            .map { it?.first() ?: 0 }

        // For example, 4 sent files and 10 counted queries give QueryResult(4, 10).
        return Observable.zip(totalAllFilesProgress, totalAllQueries) { current, total -> QueryResult(current, total) }
    }

    // The per-inspection form of getUnsentFileProgress. inspectionIdPOJI filters UnSentFile and
    // inspectionIdInner filters InspectionProcessNetworkQuery.
    fun getInspectionUnsentProgress(inspectionIdPOJI: Long, inspectionIdInner: Long): Observable<QueryResult> {
        val userIdInner = appState.getCurrentUserId()
        // Counts this inspection's sent files, leaving out SendingPresenter.fileType.
        val totalAllFilesProgress = dbClient.queryObjectsMapped(
            "SELECT count(fileSize) FROM UnSentFile WHERE isSent = 1 AND userId = ? " +
                "AND useInProgress = 1 AND inspectionId = ? AND type != '${SendingPresenter.fileType}'",
            { it.getInt(0) },
            Int::class.java,
            userIdInner,
            inspectionIdPOJI
        ).map {
            it?.first() ?: 0
        }
        // The total number of queries for this inspection.
        val totalAllQueries = dbClient.queryObjectsMapped(
            "SELECT count(fileSize) FROM InspectionProcessNetworkQuery "
                    + "WHERE userId = ? "
                    + "AND    useInProgress = 1 "
                    + "AND    queryType IN ('unsent_file', 'file_step', 'video_step', 'video_step_meta')    "
                    + "AND innerInspectionId = ?",
            { it.getInt(0) }, Int::class.java, userIdInner, inspectionIdInner
        ).map { it?.first() ?: 0 }
        // QueryResult(sent files, total queries) for this inspection.
        return Observable.zip(totalAllFilesProgress, totalAllQueries, { f, s -> QueryResult(f, s) })
    }

    /**
     * Together with getUnsentFilesByType, this splits the current user's unsent files by whether
     * type equals SendingPresenter.fileType. A new query is built on every read.
     */
    val unsentFiles: Observable<List<UnSentFile>>
        get() = dbClient.queryObjects("SELECT * FROM UnSentFile WHERE isSent = ? AND userId = ? AND type != ?",
            UnSentFile::class.java, 0, appState.getCurrentUserId(), SendingPresenter.fileType)

    // Reads the user id at call time and returns unsent rows (isSent = 0) whose type equals
    // SendingPresenter.fileType.
    fun getUnsentFilesByType(): Observable<List<UnSentFile>> {
        return dbClient.queryObjects(
            "SELECT * FROM UnSentFile WHERE isSent = ? AND userId = ? AND type = ?",
            UnSentFile::class.java, 0, appState.getCurrentUserId(), SendingPresenter.fileType
        )
    }

    // Counts sent network queries against all queries for the current user across three tables.
    // Each query inner-joins Inspection and Service, so rows whose inspection or service row is
    // gone are not counted. The process-query table is also joined to InspectionProcess on
    // innerProcessHash.
    fun getUnSentMetaProgress(): Observable<QueryResult> {
        val userIdInner = appState.getCurrentUserId()
        // In each table, sum(isSent) is the done value and count(countQueries) counts rows with a
        // non-null countQueries. The meta-query table has no useInProgress filter.
        return (Observable.zip(
            dbClient.queryObjectsMapped(
                StringBuilder()
                    .append("SELECT sum(inspectionProcessNetworkQuery.isSent), count(inspectionProcessNetworkQuery.countQueries) FROM ")
                    .append("InspectionProcessNetworkQuery")
                    .append(" AS inspectionProcessNetworkQuery INNER JOIN ")
                    .append("Inspection")
                    .append(" AS inspection ON inspection.id = inspectionProcessNetworkQuery.innerInspectionId INNER JOIN ")
                    .append("InspectionProcess")
                    .append(" AS inspectionProcess ON inspectionProcess.innerProcessHash = inspectionProcessNetworkQuery.innerProcessHash INNER JOIN ")
                    .append(
                        "Service AS service ON inspection.serviceId = service.serviceId"
                    )
                    .append(
                        " WHERE inspectionProcessNetworkQuery.userId = ? AND inspectionProcessNetworkQuery.useInProgress = 1"
                    ).toString(), { cursor: Cursor -> readProgress(cursor) },
                QueryResult::class.java,
                userIdInner
            ).map { list ->
                return@map processQueriesProgress(list)
            },
            dbClient.queryObjectsMapped(
                (StringBuilder().append(
                    "SELECT sum(inspectionProcessMetaNetworkQuery.isSent), count(inspectionProcessMetaNetworkQuery.countQueries) FROM "
                ).append("InspectionProcessMetaNetworkQuery")
                    .append(" AS inspectionProcessMetaNetworkQuery INNER JOIN ")
                    .append("Inspection")
                    .append(" AS inspection ON inspection.id = inspectionProcessMetaNetworkQuery.innerInspectionId INNER JOIN ")
                    .append("Service AS service ON inspection.serviceId = service.serviceId")
                    .append(" WHERE inspectionProcessMetaNetworkQuery.userId = ?"))
                    .toString(), { cursor: Cursor -> readMetaProgress(cursor) },
                QueryResult::class.java,
                userIdInner
            ).map { list ->
                return@map metaQueriesProgress(list)
            },
            dbClient.queryObjectsMapped(
                (StringBuilder().append(
                    "SELECT sum(inspectionNetworkQuery.isSent), count(inspectionNetworkQuery.countQueries) FROM "
                ).append("InspectionNetworkQuery")
                    .append(" AS inspectionNetworkQuery INNER JOIN ")
                    .append("Inspection")
                    .append(" AS inspection ON inspection.id = inspectionNetworkQuery.innerInspectionId INNER JOIN ")
                    .append("Service AS service ON inspection.serviceId = service.serviceId")
                    .append(" WHERE inspectionNetworkQuery.userId = ? AND inspectionNetworkQuery.useInProgress = 1"))
                    .toString(), { cursor: Cursor -> readMetaProgress(cursor) },
                QueryResult::class.java,
                userIdInner
            ).map { list ->
                return@map networkQueriesProgress(list)
            }
        ) { r1, r2, r3 -> return@zip sumProgress(r1, r2, r3) }).doOnError {
            // doOnError only logs; the error still reaches the subscriber.
            printStackTrace(it)
        }
    }

    // The per-inspection form of getUnSentMetaProgress. The value passed as inspectionIdPOJI is
    // compared with the innerInspectionId column in all three tables.
    fun getUnSentMetaProgress(inspectionIdPOJI: Long): Observable<QueryResult> {
        val userIdInner = appState.getCurrentUserId()
        // Each of the three sources gives a (sent, count) pair, and sumProgressMeta adds them
        // value by value.
        return Observable.zip(
            dbClient.queryObjectsMapped(
                ((StringBuilder().append(
                    "SELECT sum(inspectionProcessNetworkQuery.isSent), count (inspectionProcessNetworkQuery.countQueries) FROM "
                ).append("InspectionProcessNetworkQuery")).append(
                    " AS inspectionProcessNetworkQuery INNER JOIN "
                ).append("Inspection").append(
                    " AS inspection ON inspection.id = inspectionProcessNetworkQuery.innerInspectionId INNER JOIN "
                ).append("InspectionProcess").append(
                    " AS inspectionProcess ON inspectionProcess.innerProcessHash = inspectionProcessNetworkQuery.innerProcessHash INNER JOIN "
                ).append(
                    "Service AS service ON inspection.serviceId = service.serviceId"
                ).append(
                    " WHERE inspectionProcessNetworkQuery.userId = ?" + " AND inspectionProcessNetworkQuery.useInProgress = 1 AND inspectionProcessNetworkQuery.innerInspectionId = ?"
                )).toString(),
                { mapper(it) },
                QueryResult::class.java,
                userIdInner,
                inspectionIdPOJI
            ).map {
                // A null list becomes QueryResult(0, 0); a non-null list yields its first row.
                return@map firstInspectionProgress(it)
            },
            dbClient.queryObjectsMapped(
                "SELECT sum(inspectionProcessMetaNetworkQuery.isSent), count (inspectionProcessMetaNetworkQuery.countQueries) FROM " + "InspectionProcessMetaNetworkQuery" + " AS inspectionProcessMetaNetworkQuery INNER JOIN " + "Inspection" + " AS inspection ON inspection.id = inspectionProcessMetaNetworkQuery.innerInspectionId INNER JOIN " + "Service AS service ON inspection.serviceId = service.serviceId" + " WHERE inspectionProcessMetaNetworkQuery.userId = ? AND inspectionProcessMetaNetworkQuery.innerInspectionId = ?",
                { mapper(it) },
                QueryResult::class.java,
                userIdInner,
                inspectionIdPOJI
            ).map {
                // The meta-query table is filtered on user and inspection but not on
                // useInProgress.
                return@map firstMetaProgress(it)
            },
            dbClient.queryObjectsMapped(
                ((StringBuilder().append(
                    "SELECT sum(inspectionNetworkQuery.isSent), count (inspectionNetworkQuery.countQueries) FROM "
                ).append("InspectionNetworkQuery")).append(
                    " AS inspectionNetworkQuery INNER JOIN "
                ).append("Inspection").append(
                    " AS inspection ON inspection.id = inspectionNetworkQuery.innerInspectionId INNER JOIN "
                ).append(
                    "Service AS service ON inspection.serviceId = service.serviceId"
                ).append(
                    " WHERE inspectionNetworkQuery.userId = ? AND inspectionNetworkQuery.useInProgress = 1 AND inspectionNetworkQuery.innerInspectionId = ?"
                )).toString(),
                { mapper(it) },
                QueryResult::class.java,
                userIdInner,
                inspectionIdPOJI
            ).map {
                // Progress of inspection-level network queries for this inspection.
                return@map firstNetworkProgress(it)
            }
        ) { f, s, t -> sumProgressMeta(f, s, t) }
    }

    // Counts the current user's in-progress OfflineRecord objects for one inner inspection id, all
    // of them and those with isSent = 1. The work runs synchronously when subscribed and emits a
    // single QueryResult(sent, all).
    fun getInspectionIdsCount(inspectionIdPOJI: Long): Observable<QueryResult> {
        return Observable.create<QueryResult> { subscriber ->
            val realm = AppStorage.instance.getRealm()
            // The user id is read when subscribed, not when the Observable is built.
            val userIdInner = appState.getCurrentUserId()
            val allCount = realm.where(OfflineRecord::class.java)
                .equalTo("useInProgress", 1)
                .equalTo("innerInspectionId", inspectionIdPOJI)
                .equalTo("userId", userIdInner)
                .findAll()
                .toList().size
            // Uses the same filters as allCount plus isSent = 1, so sentCount never exceeds
            // allCount.
            val sentCount = realm.where(OfflineRecord::class.java)
                .equalTo("isSent", 1)
                .equalTo("useInProgress", 1)
                .equalTo("innerInspectionId", inspectionIdPOJI)
                .equalTo("userId", userIdInner)
                .findAll()
                .toList().size
            // The counts are already plain Ints, so the Realm can be closed before emitting.
            realm.close()
            // For example, 3 of 5 records sent gives QueryResult(3, 5); sendInspection treats any
            // difference as pending data.
            subscriber.onNext(QueryResult(sentCount, allCount))
            subscriber.onCompleted()
        }
    }

    // Loads every process that has a matching Inspection row, with no user filter in SQL, and
    // turns the list into Realm-based progress.
    fun getProcessProgress(): Observable<QueryResult> {
        return dbClient.queryObjects("SELECT inspectionProcess.* FROM " +
            "Inspection" +
            " AS inspection INNER JOIN " +
            "InspectionProcess" +
            " AS inspectionProcess ON inspection.id = inspectionProcess.innerInspectionId",
            InspectionProcessEntity::class.java).map { list: List<InspectionProcessEntity> ->
            countProcessProgress(list) }
    }

    // Collects the ids and hashes into sets. The two `in` filters are applied separately, so a
    // record matches if its inspection id is in one set and its process hash is in the other, even
    // if the two come from different processes.
    private fun countProcessProgress(list: List<InspectionProcessEntity>): QueryResult {
        val innerInspectionIds = list.map { it.innerInspectionId }.toSet()
        val innerProcessHashes = list.map { it.innerProcessHash }.toSet()

        val userIdInner = appState.getCurrentUserId()
        // With no processes, returns (0, 0) without opening Realm or building empty `in` filters.
        if (innerInspectionIds.isEmpty()) {
            return QueryResult(0, 0)
        }
        val realm = AppStorage.instance.getRealm()
        // Every in-progress record for the current user within the collected inspections and
        // process hashes.
        val allSize = realm.where(OfflineRecord::class.java).equalTo("useInProgress", 1).equalTo("userId", userIdInner)
            .`in`("innerInspectionId", innerInspectionIds.toTypedArray())
            .`in`("innerProcessHash", innerProcessHashes.toTypedArray())
            .findAll()
            .toList().size
        // Uses the same filters plus isSent = 1.
        val sentSize = realm.where(OfflineRecord::class.java).equalTo("useInProgress", 1)
            .equalTo("isSent", 1).equalTo("userId", userIdInner)
            .`in`("innerInspectionId", innerInspectionIds.toTypedArray())
            .`in`("innerProcessHash", innerProcessHashes.toTypedArray())
            .findAll()
            .toList().size
        // The Realm instance opened here is closed before returning.
        realm.close()
        return QueryResult(sentSize, allSize)
    }

    // Clears the in-progress flags on entries already sent, so they drop out of the progress
    // counts. It runs only when unsentDataExists reports nothing pending; otherwise it emits true
    // and changes nothing.
    fun sendUnsentData(): Observable<Boolean> {

        // These three SQL queries have no userId filter, while the Realm step below is limited to
        // the current user.
        val sendFileObservable: Observable<Boolean> =
            dbClient.queryObjects("SELECT * FROM UnSentFile WHERE isSent = 1 AND useInProgress = 1", UnSentFile::class.java)
                .flatMap { this.resetUnsentFiles(it) }

        val sendQueryObservable: Observable<Boolean> =
            dbClient.queryObjects("SELECT * FROM InspectionNetworkQuery WHERE isSent = 1 AND useInProgress = 1", InspectionNetworkQueryEntity::class.java)
            .flatMap { this.resetNetworkQueries(it) }

        val sendProcessQueryObservable = dbClient.queryObjects(
            "SELECT * FROM InspectionProcessNetworkQuery WHERE isSent = 1 AND useInProgress = 1",
            InspectionProcessNetworkQueryEntity::class.java
        ).flatMap { this.resetProcessQueries(it) }

        // Calls updateRetries(0) on the current user's sent, in-progress OfflineRecord objects
        // inside one Realm transaction.
        val resetRealQueries = Observable
            .create<Boolean> { subscriber ->
                val realm = AppStorage.instance.getRealm()
                val unSentQueriesList = realm.where(OfflineRecord::class.java)
                    .equalTo("isSent", 1)
                    .equalTo("useInProgress", 1)
                    .equalTo("userId", appState.getCurrentUserId())
                    .findAll()
                // Copies the results into a plain list before changing the records, so the loop
                // runs over a fixed set.
                val copySent = unSentQueriesList.toList()
                // A transaction is opened only when there is something to update, and it is
                // committed under the same condition below.
                if (copySent.isNotEmpty()) realm.beginTransaction()
                for (r in copySent) {
                    r.updateRetries(0)
                }
                if (copySent.isNotEmpty()) {
                    realm.commitTransaction()
                    // Committing triggers notifyChanged, which feeds AppStorage.observeChanges and
                    // so observeUnsentChanges.
                    AppStorage.instance.notifyChanged()
                }
                realm.close()
                subscriber.onNext(true)
                subscriber.onCompleted()
            }

        // The zip waits for all four reset steps, each of which emits true.
        return unsentDataExists().flatMap { t ->
            if (t) {
                Observable.just(true)
            } else {
                Observable.zip(
                    sendFileObservable, sendQueryObservable,
                    sendProcessQueryObservable,
                    resetRealQueries
                ) { f, f2, f3, f4 -> true }
            }
        }
    }

    // Saves each row with useInProgress = 0. On an empty list last() fails, and onErrorReturn
    // turns that failure and any save error into true, so this always emits true.
    private fun resetUnsentFiles(list: List<UnSentFile>): Observable<Boolean> {
        return Observable
            .from(list)
            .flatMap { uploadFile(it) }
            .last()
            .map { uploadFile -> true }
            .onErrorReturn { true }
    }

    // Changes the passed row in place before saving it.
    private fun uploadFile(unSentFile: UnSentFile): Observable<*> {
        unSentFile.useInProgress = 0
        return dbClient.putObject(unSentFile)
    }

    // The same pattern as resetUnsentFiles, for InspectionNetworkQuery rows.
    private fun resetNetworkQueries(list: List<InspectionNetworkQueryEntity>): Observable<Boolean> {
        return Observable.from(list)
            .flatMap { uploadNetworkQuery(it) }
            .last()
            .map { true }
            .onErrorReturn { true }
    }

    // Sets useInProgress to 0 on the passed entity and saves it.
    private fun uploadNetworkQuery(inspectionNetworkQueryEntity: InspectionNetworkQueryEntity): Observable<*> {
        inspectionNetworkQueryEntity.useInProgress = 0
        return dbClient.putObject(inspectionNetworkQueryEntity)
    }

    // The same pattern as resetUnsentFiles, for InspectionProcessNetworkQuery rows.
    private fun resetProcessQueries(listInspectionNetworkQuery: List<InspectionProcessNetworkQueryEntity>): Observable<Boolean> {
        return Observable.from(listInspectionNetworkQuery).flatMap { toSave: InspectionProcessNetworkQueryEntity ->
            this.processQuery(toSave)
        }.last()
        .map { true }
        .onErrorReturn { true }
    }

    // Changes the passed entity in place, then saves it.
    private fun processQuery(inspectionProcessNetworkQueryEntity: InspectionProcessNetworkQueryEntity): Observable<*> {
        inspectionProcessNetworkQueryEntity.useInProgress = 0
        return dbClient.putObject(inspectionProcessNetworkQueryEntity)
    }

    // Looks up the chunk record by its unSentFileId, so chunkId must be the id of the owning
    // UnSentFile.
    fun getUnsentChunkFiles(chunkId: Long): Observable<UnSentChunkFileEntity?> {
        return dbClient.queryObject("SELECT * FROM UnSentChunkFile WHERE unSentFileId = ?", UnSentChunkFileEntity::class.java, chunkId)
    }

    // Looks up the video chunk record of the UnSentFile with the given id.
    fun getUnsentVideoFiles(fileId: Long): Observable<UnsentVideoFile?> {
        return dbClient.queryObject("SELECT * FROM UnSentVideoFile WHERE unSentFileId = ?", UnsentVideoFile::class.java, fileId)
    }

    // The save helpers below return dbClient.putObject's Observable directly, and the caller must
    // subscribe to it.
    fun saveUnsentChunkFile(unSentChunkFile: UnSentChunkFileEntity) = dbClient.putObject(unSentChunkFile)

    fun saveUnsentFile(unsentFile: UnSentFile) = dbClient.putObject(unsentFile)

    fun saveUnsentVideoFile(unsentVideoFile: UnsentVideoFile) = dbClient.putObject(unsentVideoFile)

    // Blocks the calling thread. For each process hash it marks matching InspectionProcess rows as
    // sent, removes chunk and video rows and local media of sent files, then deletes the
    // UnSentFile rows.
    private fun cleanupSentProcesses(list: List<String>) {
        for (innerProcessHashInner in list) {
            // Looks up the process by processHash alone, across all inspections.
            val innerProcess = dbClient.queryObject("SELECT * FROM InspectionProcess WHERE processHash = ?",
                InspectionProcessEntity::class.java, innerProcessHashInner).toBlocking().first()

            innerProcess?.let {
                it.isSent = 1
                dbClient.putObject(it).toBlocking().first()
            }

            // clear chunk and video records of sent files
            dbClient.queryRaw("DELETE FROM UnSentChunkFile WHERE unSentFileId IN (SELECT id FROM UnSentFile WHERE processHash = ? AND isSent = 1)", innerProcessHashInner).toBlocking().first()
            // The chunk and video deletes find their rows through a subquery on UnSentFile, so
            // they must run before the UnSentFile rows are deleted below. Otherwise they would
            // match nothing.
            dbClient.queryRaw("DELETE FROM UnSentVideoFile WHERE unSentFileId IN (SELECT id FROM UnSentFile WHERE processHash = ? AND isSent = 1)", innerProcessHashInner).toBlocking().first()

            // Only sent files are loaded, so unsent files of the same process stay.
            val unsentFiles = dbClient.queryObjects("SELECT * FROM UnSentFile WHERE processHash = ? AND isSent = 1",
                UnSentFile::class.java, innerProcessHashInner).toBlocking().first()

            for (unSentFileInner in unsentFiles) {
                // If the factory returns null, the local files are left on disk, but the row is
                // still deleted.
                val mediaFile = MediaFileModel.factory.create(unSentFileInner)
                if (mediaFile != null) {
                    // Both the normal and the high-resolution copies are removed.
                    deleteFileIfExists(mediaFile.url)
                    deleteFileIfExists(mediaFile.hiResUrl)
                }


                // The row is removed last, after its chunk rows and files.
                dbClient.deleteObject(unSentFileInner).toBlocking().first()

            }
        }
    }

    // Logs exceptions and ignores the result of delete.
    private fun deleteFileIfExists(url: String) {
        try {
            val file = File(url)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Emits true whenever any of the six tables or the Realm store reports a change. The value is
    // only a signal to refresh.
    fun observeUnsentChanges(): Observable<Boolean> {
        return Observable.merge(
            dbClient.queryTable("UnSentFile", UnSentFile::class.java),
            dbClient.queryTable("UnSentChunkFile", UnSentChunkFileEntity::class.java),
            dbClient.queryTable("UnSentVideoFile", UnsentVideoFile::class.java),
            dbClient.queryTable("InspectionNetworkQuery", InspectionNetworkQueryEntity::class.java),
            dbClient.queryTable("InspectionProcessNetworkQuery", InspectionProcessNetworkQueryEntity::class.java),
            dbClient.queryTable("InspectionProcessMetaNetworkQuery", InspectionProcessMetaNetworkQueryEntity::class.java),
            AppStorage.instance.observeChanges()
        ).map {
            return@map true
        }
    }

    // Deletes meta queries whose queryJsonData is longer than 500000, one blocking delete per id
    // inside map. There is no user filter, and true is emitted after the loop.
    fun deleteLargeMetaQueries(): Observable<Boolean> {
        return dbClient.queryObjectsMapped("SELECT id FROM InspectionProcessMetaNetworkQuery WHERE length(queryJsonData) > 500000",
            { it.getLong(0) }, Long::class.java).map { ids: List<Long> ->
            for (id in ids) {
                dbClient.queryRaw("DELETE FROM InspectionProcessMetaNetworkQuery WHERE id = ?", id).toBlocking().first()
            }
            return@map true
        }
    }

    /**
     * All statements run in one transaction. An exception stops the loop before
     * setTransactionSuccessful; it is printed and rethrown, and endTransaction still runs.
     * Each statement gets a trailing semicolon appended.
     */
    fun executeSqlStatements(techSql: List<String>) {
        dbClient.beginTransaction()
        try {
            for (sql in techSql) {
                dbClient.executeSql("$sql;")
            }
            // Reached only when every statement ran without throwing.
            dbClient.setTransactionSuccessful()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            throw e
        } finally {
            dbClient.endTransaction()
        }
    }


    // Checks the Realm store first: any OfflineRecord of the current user with isSent = 0 gives
    // true without touching SQL.
    fun unsentDataExists(): Observable<Boolean> {
        return Observable.create<Boolean> { subscriber ->
            val realm = AppStorage.instance.getRealm()
            // limit(1) is enough because only whether such a record exists matters.
            val notEmptyEntitiesSensorData = realm.where(OfflineRecord::class.java)
                .equalTo("isSent", 0)
                .equalTo("userId", appState.getCurrentUserId())
                .limit(1L)
                .findAll()
            val notEmptyEntitiesSize = notEmptyEntitiesSensorData.size
            realm.close()
            subscriber.onNext(notEmptyEntitiesSize > 0)
            subscriber.onCompleted()
        }.flatMap { t: Boolean ->
            if (t) {
                Observable.just(t)
            } else {
                // Otherwise it counts isSent = 0 rows in these three tables, with no user or
                // useInProgress filter.
                val hasSensorDataPartial: List<Observable<Boolean>> = listOf(
                    "InspectionNetworkQuery",
                    "InspectionProcessNetworkQuery",
                    "UnSentFile"
                ).map {
                    // An empty cursor result counts as no pending data.
                    dbClient.queryObjectsMapped(
                        "SELECT COUNT(*) FROM $it WHERE isSent = 0", { cur: Cursor -> cur.getInt(0) }, Int::class.java
                    ).map { t1 -> t1.isNotEmpty() && t1[0] > 0 }
                }

                // The Iterable form of zip passes the results as an array, and any true result
                // makes the whole answer true.
                return@flatMap Observable.zip(hasSensorDataPartial) { fullList -> fullList.any { it == true } }
            }
        }
    }

    companion object {
        /**
         * True only when no incomplete process matched a new process result.
         */
        private fun filterjad(it: List<InspectionProcessEntity>): Boolean = it.isEmpty()

        /**
         * Adds the three pairs value by value: (1,4), (0,2) and (3,3) give (4,9).
         */
        private fun sumProgressMeta(f: QueryResult, s: QueryResult, t: QueryResult): QueryResult {
            return QueryResult(
                f.first + s.first + t.first,
                f.second + s.second + t.second
            )
        }

        /**
         * Only a null list falls back to (0, 0); first() on an empty non-null list throws
         * NoSuchElementException.
         */
        private fun firstMetaProgress(it: List<QueryResult>?): QueryResult {
            return it?.first() ?: QueryResult(0, 0)
        }

        /**
         * Asserts a non-null cursor and reads columns 0 and 1.
         */
        private fun mapper(it: Cursor?): QueryResult {
            return QueryResult(it!!.getInt(0), it.getInt(1))
        }

        private fun firstNetworkProgress(it: List<QueryResult>?): QueryResult {
            return it?.first() ?: QueryResult(0, 0)
        }

        private fun firstInspectionProgress(it: List<QueryResult>?): QueryResult {
            return it?.first() ?: QueryResult(0, 0)
        }

        /**
         * Logs a non-null throwable and ignores null.
         */
        private fun printStackTrace(it: Throwable?) {
            it?.printStackTrace()
        }

        /**
         * Does the same value-by-value addition as sumProgressMeta.
         */
        private fun sumProgress(f: QueryResult, s: QueryResult, t: QueryResult): QueryResult =
            QueryResult(
                f.first + s.first + t.first,
                f.second + s.second + t.second
            )

        /**
         * Like the other first...Progress helpers, only null gets the (0, 0) fallback.
         */
        private fun networkQueriesProgress(it: List<QueryResult>?): QueryResult {
            return it?.first() ?: QueryResult(0, 0)
        }

        private fun metaQueriesProgress(it: List<QueryResult>?): QueryResult {
            return it?.first() ?: QueryResult(0, 0)
        }

        private fun processQueriesProgress(it: List<QueryResult>?): QueryResult {
            return it?.first() ?: QueryResult(0, 0)
        }

        /**
         * Reads the two aggregate columns as (done, total).
         */
        private fun readProgress(cursor: Cursor): QueryResult = QueryResult(cursor.getInt(0), cursor.getInt(1))
        private fun readMetaProgress(cursor: Cursor): QueryResult = QueryResult(cursor.getInt(0), cursor.getInt(1))
    }

}
