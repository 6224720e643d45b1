/*
 * Queues inspection uploads (instruction photos and files, instruction and step videos, person
 * documents) as unsent rows in a local store and later sends them in 256 KiB chunks. After each
 * chunk it records how far it got, so an interrupted upload resumes where it stopped. The add
 * methods write the rows, sendFiles walks the stored rows and sends each one by type through a
 * chunk loop or a single request, and markAsSent flags a row once all its chunks went through or
 * its file is gone. Two status streams, observeSendingStatus for all data and
 * observeInspectionSendingStatus for one inspection, recompute progress on connectivity,
 * stored-data, display-mode and auth-error signals, and turn the counts into a done, active or
 * idle stage. Upload paths block on the store and network with toBlocking, so they run on whatever
 * thread subscribes, and reset drops the shared status pipeline so the next observeSendingStatus
 * call rebuilds it.
 */
package app.inspection2

import android.util.Log
import app.di.MessageBus
import app.domain.error.IsNotAllowSendingException
import app.domain.error.RequestException
import app.domain.error.ServerErrorException
import app.event.SendingFinishedEvent
import app.filter.SchedulerProvider
import app.model.CaptureResultModel
import app.model.Dimensions
import app.model.InstructionPost as InstructionPostModel
import app.model.ProcessResultModel
import app.model.QueryResult as ProgressModel
import app.model.SendingStatusModel
import app.model.StatusModel
import app.network.ResponseHandler as Loader
import app.network.NetworkClient
import app.inspection.InspectionRepository
import api.response.ReasonsResponse as SimpleResponse
import app.session.SessionManager
import app.storage.PersonDocumentModel as PersonFileModel
import app.storage.UnSentChunkFileEntity
import app.storage.UnSentFile as UnSentFileEntity
import app.storage.UnsentVideoFile as UnSentVideoFileEntity
import app.util.DateFormatter as DateUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import com.google.gson.Gson
import rx.subjects.PublishSubject
import rx.subjects.ReplaySubject
import rx.subjects.Subject
import rx.Observable
import rx.Subscription
import com.pushtorefresh.storio.sqlite.operations.put.PutResult
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.TimeoutException
import kotlin.math.ceil
import app.names.*

open class SendingPresenter
/**
 * Every metrics call goes through ?. on the nullable metricsReporter, so with no reporter the
 * upload and status logic runs the same and only the reports are skipped.
 */
constructor(
        private val presenterConfiguration: SchedulerProvider,
        private val networkClient: NetworkClient,
        private val appState: SessionManager,
        private val systemInteractor: SystemInteractor,
        private val databaseInteractor: UnsentDataSync,
        private val connectivityInteractor: ConnectivityChecker,
        private val filePathInteractor: GalleryFileStorage,
        private val metricsReporter: MetricsReporter?,
        private val logInteractor: LogInteractor,
        private val progressInteractor: SizeCalculator,
        private val inspectionRepository: InspectionRepository,
        private val resourceProvider: LocalizedStrings,
        private val rxBus: MessageBus
) : BaseInteractor() {

    lateinit var sendingListener: SendingListener

    // The type strings are stored in each unsent row by the add methods; sendFile matches a row's
    // type against them to pick its upload path, and a row of any other type is left in place.
    companion object {
        val INSTRUCTION_FILE = "instructionFile"
        val INSTRUCTION_PHOTO = "instructionPhoto"
        val INSTRUCTION_STEP_VIDEO = "instructionStepVideo"

        val INSTRUCTION_VIDEO = "instructionVideo"

        // Person files are kept apart from the chunked instruction files and are sent in one
        // request each (sendFiles with isInspectionExec).
        val fileType = "personFile"
    }

    // Display-mode values pushed by callers set displayMode and trigger a recomputation in both
    // status streams; toSerialized lets several threads call onNext without overlapping delivery.
    private var displayModeSource: PublishSubject<Int> = PublishSubject.create()
    private var displayModeSubject: Subject<Int, Int> = displayModeSource.toSerialized()
    // Auth-error channel: a NOT_AUTHORIZED response during an upload is pushed here with onError,
    // and the subject is also merged into both status streams as a trigger. reset replaces both
    // fields, so a reference taken earlier from getAuthErrorSubject no longer receives new errors.
    private var authErrorSource: PublishSubject<Boolean> = PublishSubject.create()
    private var authErrorSubject: Subject<Boolean, Boolean> = authErrorSource.toSerialized()
    // Holds only the latest status, so a subscriber that joins late gets the current one at once;
    // getLastSendingStatus reads it directly.
    private var sendingFileReplaySubject: ReplaySubject<SendingStatusModel> = ReplaySubject.createWithSize(1)
    private var sendingFileSubject: Subject<SendingStatusModel, SendingStatusModel> = sendingFileReplaySubject.toSerialized()
    // Non-null and still subscribed while the observeSendingStatus pipeline is running;
    // observeSendingStatus checks it to avoid building a second pipeline, and reset cancels and
    // clears it.
    private var sendingStatusSubscription: Subscription? = null
    // Only one such subscription is kept, because observeSendingStatus unsubscribes the previous
    // one before subscribing again.
    private var unsentChangesLogSubscription: Subscription? = null
    // Read whenever a status is built; the value 1 adds the localized sending text to the status,
    // and any other value leaves that text null.
    private var displayMode: Int = 0
    // Assigned by the status subscriber for each status it receives; getSendingStatus tests
    // isInitialized before reading it.
    private lateinit var lastSendingStatusModel: SendingStatusModel
    private var idleState: Int = 0
    // Same value as the companion's fileType; savePersonFile stores this copy in the row and
    // sendFile matches against it.
    private val personFileType = "personFile"

    private val finishedState = 1
    // 262144 bytes is 256 × 1024. It is written into each new unsent row, and the send loops read
    // the row's own chunkSize, so a row keeps the size it was queued with.
    private val chunkSize = 262144L
    // Set to finishedState when observeSendingStatus sees the stage move from active to done.
    private var sendingState = idleState
    // Emits true when observeSendingStatus sees an active-to-done transition; it is also one of
    // that method's triggers, so each emission causes one more status recomputation.
    private var sendingFinishedSource: PublishSubject<Boolean> = PublishSubject.create()
    private var sendingFinishedSubject: Subject<Boolean, Boolean> = sendingFinishedSource.toSerialized()

    // Carries an inspection id together with its inner id from the id lookup to the progress
    // queries; equality and hashing use both ids.
    class InspectionIdPair(
            val inspectionId: Long,
            val innerInspectionId: Long
    ) {
        // Two pairs are equal only when both ids match; null or any other type gives false.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InspectionIdPair) return false

            if (inspectionId != other.inspectionId) return false
            if (innerInspectionId != other.innerInspectionId) return false

            return true
        }

        // Combines both ids with the usual 31 multiplier, so pairs that are equal under equals get
        // the same hash.
        override fun hashCode(): Int {
            var result = inspectionId.hashCode()
            result = 31 * result + innerInspectionId.hashCode()
            return result
        }

        override fun toString(): String {
            return "InspectionId(inspectionId=$inspectionId, innerInspectionId=$innerInspectionId)"
        }
    }

    // Queues an instruction file for chunked upload. The file row is written only if no row with
    // the same inspection, process, instruction, multiIndex, photoHash and size exists, and then a
    // chunk-progress row is created with the chunk count for the file on disk. Both writes block
    // the calling thread. A duplicate is turned into an error that the catch swallows, so nothing
    // is stored and the caller is not told.
    private fun saveInstructionFile(inspectionId: Long, processHash: String, instructionHash: String, instructionPostModel: InstructionPostModel, multiIndex: Int, hasInspectionAdoptionDocument: Boolean,
                  instructionType: String, saveMaterialsFromGallery: Boolean, isInspectionExec: Boolean, isInspectionEditable: Boolean) {
        // The whole post model is kept as JSON in the row; sendFile parses it back to find the
        // file path.
        val modelJson = Gson().toJson(instructionPostModel)
        val unSentFileEntity = UnSentFileEntity(inspectionId, processHash, instructionHash, instructionType,
                modelJson, multiIndex, 0, if (hasInspectionAdoptionDocument) 1 else 0,
                instructionPostModel.photoHash, chunkSize, appState.getCurrentUserId(), instructionPostModel.size, 1,
                if (saveMaterialsFromGallery) 1 else 0,
                if (isInspectionExec) 1 else 0,
                if (isInspectionEditable) 1 else 0
        )
        try {
            // A match means the file is already queued; raising an error here stops the chain
            // before saveUnsentFile, so no second row is written.
            val savedItem = isFileAlreadySaved(inspectionId, processHash, instructionHash, multiIndex,
                    instructionPostModel.photoHash, instructionPostModel.size).flatMap { isExists ->
                if (isExists) {
                    Observable.error<PutResult>(Exception())
                } else {
                    databaseInteractor.saveUnsentFile(unSentFileEntity)
                }
            }.toBlocking().first()
            // The value from c() on the put result is used as the record key of the new chunk row;
            // when it is null no chunk row is written here, and sendFile creates one on its first
            // pass.
            if (savedItem != null) {
                val id = savedItem.c()
                if (id != null) {
                    // Example: a 600000-byte file at 262144 bytes per chunk gives a chunk count of
                    // 3.
                    val unSentChunkFileEntity = UnSentChunkFileEntity.create(id, getChunkCount(instructionPostModel.filePath, chunkSize))
                    databaseInteractor.saveUnsentChunkFile(unSentChunkFileEntity).toBlocking().first()
                }
            }
        } catch (ex: Exception) {
            // Any failure, including the duplicate case, is printed and dropped;
            // addInstructionFile reports success either way.
            ex.printStackTrace()
        }
    }

    // Builds the file row for a video from its capture result and returns the pending save; unlike
    // saveInstructionFile it neither checks for duplicates nor creates progress, which
    // addVideoFile handles around it.
    private fun saveVideoFile(inspectionId: Long, processHash: String, instructionHash: String, instructionType: String, multiIndex: Int, captureResultModel: CaptureResultModel): Observable<PutResult> {
        val modelJson = Gson().toJson(captureResultModel)
        val unSentFileEntity = UnSentFileEntity(inspectionId, processHash, instructionHash, instructionType,
                modelJson, multiIndex, 0, 0,
                captureResultModel.getHash(), chunkSize, appState.getCurrentUserId(), captureResultModel.getSize(), 1,
                if (captureResultModel.isFromGallery()) 1 else 0,
                if (captureResultModel.isPanorama()) 1 else 0,
                if (captureResultModel.isScan()) 1 else 0
        )
        return databaseInteractor.saveUnsentFile(unSentFileEntity)
    }

    // Queues a person document for a later single-request upload. The row has no process or
    // instruction hash, size 0 and no chunk progress, and the exec flag sits where instruction
    // files keep the adoption-document flag. No duplicate check is made, so calling it twice
    // stores two rows, and the save blocks the calling thread.
    private fun savePersonFile(inspectionId: Long, personType: String, documentType: String, filePath: String, inspectionExec: Boolean) {
        val personFileModel = PersonFileModel(personType, documentType, filePath)
        val modelJson = Gson().toJson(personFileModel)
        val unSentFileEntity = UnSentFileEntity(inspectionId, null, null, this.personFileType, modelJson, 0, 0,
                if (inspectionExec) 1 else 0,
                "", chunkSize, appState.getCurrentUserId(), 0L, 0, 0, 0, 0
        )
        databaseInteractor.saveUnsentFile(unSentFileEntity).toBlocking().first()
    }

    private fun saveUnSentVideoFile(unSentFileId: Long?, videoIndex: Int, captureResultModel: CaptureResultModel): Observable<PutResult> {
        // Creates the video progress row for a just-saved file row, starting at chunk 0 with the
        // chunk count for the file on disk; a null or zero file-row id yields an error instead,
        // which addVideoFile turns into true.
        return if (unSentFileId != null && unSentFileId != 0L) {
            val unSentVideoFileEntity = UnSentVideoFileEntity(unSentFileId, 0L, getChunkCount(captureResultModel.getPath(), chunkSize), videoIndex)
            databaseInteractor.saveUnsentVideoFile(unSentVideoFileEntity)
        } else Observable.error(Exception())
    }

    private fun addVideoFile(inspectionId: Long, processHash: String, instructionHash: String, instructionType: String, multiIndex: Int, videoIndex: Int, captureResultModel: CaptureResultModel): Observable<Boolean> {
        // The chain checks for an existing row with the same keys, saves the file row, then saves
        // its video progress row keyed by the value from c() on that put result. The result is
        // false only when the final c() is null or not positive; a duplicate, a failed save or any
        // other error is swallowed by onErrorResumeNext and reported as true.
        return databaseInteractor.isRecordExists(inspectionId, processHash, instructionHash, multiIndex, captureResultModel.getHash(), captureResultModel.getSize())
                .flatMap { isExists ->
                    if (isExists) {
                        Observable.error<PutResult>(Exception())
                    } else {
                        saveVideoFile(inspectionId, processHash, instructionHash, instructionType, multiIndex, captureResultModel)
                    }
                }
                .map { it.c() }
                .flatMap { id -> saveUnSentVideoFile(id, videoIndex, captureResultModel) }
                .map { it.c() }
                .map { id -> id != null && id > 0L }
                .onErrorResumeNext { Observable.just(true) }
    }

    private fun isSendingAllowed(): Boolean {
        // In the ALWAYS sending mode sending is allowed regardless of connectivity; in any other
        // mode it depends on current internet access. The connectivity check runs even when its
        // result is not needed.
        val appConfig = appState.sendingMode
        val hasInternetConnection = systemInteractor.hasInternetConnection()
        return if (appConfig == SessionManager.SENDING_MODE_ALWAYS) {
            true
        } else {
            hasInternetConnection
        }
    }

    // Reads exactly bytesRead bytes starting at offset start. readFully throws when the file ends
    // early, for example when 10 bytes are asked of a 6-byte file, so a returned buffer is always
    // full-length. IO errors inside the try are logged and rethrown, and the file is closed in
    // every case once opened.
    private fun getFileBytes(file: File, start: Int, bytesRead: Int): ByteArray {
        val buffer = ByteArray(bytesRead)
        val randomAccessFile = RandomAccessFile(file, "r")
        try {
            randomAccessFile.seek(start.toLong())
            randomAccessFile.readFully(buffer, 0, bytesRead)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            logInteractor.log("getFileBytes: FileNotFoundException", mapOf("error" to (e.message ?: "-1")))
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
            logInteractor.log("getFileBytes: IOException", mapOf("error" to (e.message ?: "-1")))
            throw e
        } finally {
            randomAccessFile.close()
        }
        return buffer
    }

    // Builds the multipart map for one chunk. With chunkSize 262144 and a 600000-byte file, chunk
    // 0 covers bytes 0 to 262143 and chunk 1 bytes 262144 to 524287; chunk 2 starts at 524288 and,
    // since 524288 + 262144 exceeds 600000, takes the remaining 75712 bytes. Offsets are converted
    // to Int, so file sizes must fit in an Int.
    private fun createChunkBody(chunkSize: Long, chunkIndex: Int, chunksCount: Int, fileName: String, fileSize: Int, file: File): Map<String, RequestBody> {
        val start = (chunkIndex * chunkSize).toInt()
        // the last chunk only takes what is left of the file
        val end = if (start + chunkSize > fileSize) {
            (fileSize - start)
        } else {
            (chunkSize).toInt()
        }
        // The log records the chunk index, the chunk count and the file size.
        logInteractor.log("startEnd", mapOf(
                "start" to chunkIndex,
                "end" to chunksCount,
                "fileSize" to fileSize
        ))
        val part = getFileBytes(file, start, end)
        logInteractor.log("part", mapOf("size" to part.size))
        // The chunk bytes go out under the multipart/image media type on every upload path, video
        // chunks included.
        val requestBody = RequestBody.create(MediaType.parse("multipart/image"), part)
        val requestMap = mutableMapOf<String, RequestBody>()
        // multipart part name that also carries the file name
        val fileLabel = "file\"; filename=\"$fileName\""
        requestMap[fileLabel] = requestBody
        return requestMap
    }

    // Returns the number of chunks needed, at least 1. bytes / chunkSize is integer division, so
    // ceil has nothing to round, and the remainder test adds the final partial chunk. Example:
    // 600000 bytes gives 2 full chunks with 600000 − 524288 = 75712 left over, so 3; exactly
    // 524288 bytes gives 2; an empty or missing file gives 0, raised to 1.
    private fun getChunkCount(filePath: String, chunkSize: Long): Long {
        val bytes = File(filePath).length()
        val chunkCount = ceil((bytes / chunkSize).toDouble()).toLong()
        return when {
            chunkCount <= 0 -> 1L
            bytes - chunkSize * chunkCount > 0 -> 1 + chunkCount
            else -> chunkCount
        }
    }

    private fun markVideoFileSent(unSentVideoFileEntity: UnSentVideoFileEntity, unSentFileEntity: UnSentFileEntity, captureResultModel: CaptureResultModel): Boolean {
        // Marks the file row sent only when the video progress has reached its total, blocking on
        // the save; otherwise nothing is written and false is returned. sendVideoChunks zeroes
        // both counters for a missing file so that this test passes and the row is retired.
        return if (unSentVideoFileEntity.currentChunk == unSentVideoFileEntity.totalChunks) {
            unSentFileEntity.isSent = 1
            databaseInteractor.saveUnsentFile(unSentFileEntity).toBlocking().first()
            true
        } else {
            false
        }
    }

    // The flag is set on the entity before it is handed to saveUnsentFile, so the stored row
    // carries isSent = 1.
    private fun markAsSent(item: UnSentFileEntity): Observable<PutResult> {
        item.isSent = 1
        // The save is chained behind the chunk-row lookup, so it runs once for each item that
        // lookup emits; an error in either step is reported to metrics and still propagates to the
        // caller.
        return databaseInteractor.getUnsentChunkFiles(item.recordId)
                .flatMap { databaseInteractor.saveUnsentFile(item) }
                .doOnError { metricsReporter?.reportFileMarkedAsError(item.inspectionId, item.processHash, item.instructionHash) }
    }

    // Exec mode reads rows through getUnsentFilesByType, otherwise the full unsent list is used.
    // Each list is sent item by item, and sendingIsAllow is checked again before each item, so
    // turning it off mid-run skips the rest. last() waits for the final item; when every item was
    // filtered out it raises an error that, like any other, ends in true. An empty list also
    // yields true, so the result means the pass ended, not that uploads succeeded.
    fun sendFiles(sendingIsAllow: () -> Boolean, isInspectionExec: Boolean, startSendingFileCompletion: () -> Unit): Observable<Boolean> {
        val sourceObservable = if (isInspectionExec) {
            databaseInteractor.getUnsentFilesByType()
        } else {
            databaseInteractor.unsentFiles
        }
        return sourceObservable.flatMap { items ->
            if (items.size > 0) {
                Observable.from(items)
                        .filter { sendingIsAllow() }
                        .flatMap { item -> sendFile(item, sendingIsAllow, isInspectionExec, startSendingFileCompletion) }
                        .last()
                        .map { true }
            } else {
                Observable.just(true)
            }
        }.onErrorResumeNext {
            it.printStackTrace()
            Observable.just(true)
        }
    }

    // Uploads one queued row, chosen by its type: instruction photos and files go through the
    // chunk loop here, videos through sendVideoChunks and person documents in one request, while
    // unknown types stay queued. Any exception thrown while setting up or sending is logged and
    // turned into true, so the batch in sendFiles carries on with the next row.
    private fun sendFile(item: UnSentFileEntity, sendingIsAllow: () -> Boolean, isInspectionExec: Boolean, startSendingFileCompletion: () -> Unit): Observable<out Any> {
        try {
            return when {
                item.type == INSTRUCTION_PHOTO || item.type == INSTRUCTION_FILE -> {
                    // The stored JSON gives back the post model, whose filePath points at the
                    // local file.
                    val instructionPostModel = Gson().fromJson(item.fileMetaJson, InstructionPostModel::class.java)
                    val userId = appState.getCurrentUserId()
                    // A file counts as available if it exists or, failing that, if its first 10
                    // bytes can still be read; a file that cannot be opened or is shorter than 10
                    // bytes counts as unavailable.
                    val fileAvailable = if (File(instructionPostModel.filePath).exists()) {
                        true
                    } else {
                        metricsReporter?.reportOfflineEvent("fileNotExist", item.inspectionId, item.processHash, item.instructionHash, DateUtils.format(Date()), userId)
                        try {
                            getFileBytes(File(instructionPostModel.filePath), 0, 10).size == 10
                        } catch (ex: Exception) {
                            metricsReporter?.reportOfflineEvent("getFileBytesError", item.inspectionId, item.processHash, item.instructionHash, DateUtils.format(Date()), userId)
                            ex.printStackTrace()
                            false
                        }
                    }
                    // An unavailable file is retired: the row is marked sent so it leaves the
                    // queue, the deletion is reported, and an empty response is emitted.
                    if (!fileAvailable) {
                        return markAsSent(item).doOnNext { metricsReporter?.reportOfflineEvent("deleteFile", item.inspectionId, item.processHash, item.instructionHash, DateUtils.format(Date()), userId) }.map { SimpleResponse() }
                    }
                    // Chunk progress lives in its own row; if saveInstructionFile could not create
                    // one, it is created here from the current file length and read back.
                    var unSentChunkFileEntity = databaseInteractor.getUnsentChunkFiles(item.recordId).toBlocking().first()
                    if (unSentChunkFileEntity == null) {
                        databaseInteractor.saveUnsentChunkFile(UnSentChunkFileEntity.create(item.recordId, getChunkCount(instructionPostModel.filePath, chunkSize))).toBlocking().first()
                        unSentChunkFileEntity = databaseInteractor.getUnsentChunkFiles(item.recordId).toBlocking().first()
                    }
                    val chunkFileEntity = unSentChunkFileEntity!!
                    // Sending resumes from the stored currentChunk, so chunks that went through in
                    // an earlier run are not sent again; with progress 2 of 3, only chunk 2 is
                    // sent.
                    var currentChunk = chunkFileEntity.currentChunk.toInt()
                    val totalChunks = chunkFileEntity.totalChunks.toInt()
                    val itemFile = File(instructionPostModel.filePath)
                    val fileSize = itemFile.length().toInt()
                    while (currentChunk < totalChunks) {
                        val body = createChunkBody(item.chunkSize, currentChunk, totalChunks, itemFile.name, fileSize, itemFile)
                        // the upload endpoint depends on the file's flags
                        val baseResult = when {
                            // The flags are checked in this order. A gallery file therefore goes to
                            // the gallery endpoint even when it is also frontal, a panorama or a scan.
                            item.fromGallery == 1 -> {
                                networkClient.inspectionPhotoGalleryFixing(item.processHash, item.instructionHash, item.multiIndex, currentChunk, totalChunks, body, appState.getAuthToken())
                            }
                            item.fromFrontCamera == 1 -> {
                                networkClient.inspectionPhotoFrontalFixing(item.processHash, item.instructionHash, item.multiIndex, currentChunk, totalChunks, body, appState.getAuthToken())
                            }
                            item.isPanorama == 1 -> {
                                networkClient.inspectionPanoramaPhotoFixing(item.processHash, item.instructionHash, item.multiIndex, currentChunk, totalChunks, body, appState.getAuthToken())
                            }
                            item.isScan == 1 -> {
                                networkClient.inspectionScanPhotoFixing(item.processHash, item.instructionHash, item.multiIndex, currentChunk, totalChunks, body, appState.getAuthToken())
                            }
                            else -> {
                                networkClient.inspectionPhotoFixing(item.processHash, item.instructionHash, item.multiIndex, currentChunk, totalChunks, body, appState.getAuthToken())
                            }
                        }
                        // The endpoint call is built before this check; when sending is no longer
                        // allowed the method returns without subscribing to it, leaving progress
                        // at the current chunk for the next run.
                        if (!sendingIsAllow()) {
                            return Observable.just(true)
                        }
                        // The chunk upload blocks here. A response without isSuccess becomes an
                        // error: NOT_AUTHORIZED becomes a RequestException, anything else a
                        // ServerErrorException carrying the response.
                        baseResult
                                .flatMap { response ->
                                    if (response.isSuccess) {
                                        Observable.just(response)
                                    } else {
                                        val error: Exception = if (response.code == "NOT_AUTHORIZED") {
                                            RequestException(response, response.reason)
                                        } else {
                                            ServerErrorException(response.reason).also { it.setAction(response) }
                                        }
                                        Observable.error<SimpleResponse>(error)
                                    }
                                }
                                .doOnError { error ->
                                    error.printStackTrace()
                                    // Unknown-host, timeout and server errors keep the stored
                                    // progress so the next run resumes at this chunk; any other
                                    // error resets progress to 0 so the whole file is sent again,
                                    // and is reported to metrics.
                                    if (error !is UnknownHostException && error !is TimeoutException && error !is ServerErrorException) {
                                        chunkFileEntity.currentChunk = 0L
                                        databaseInteractor.saveUnsentChunkFile(chunkFileEntity).toBlocking().first()
                                        metricsReporter?.reportSendingFileProblem(item.inspectionId, item.processHash, item.instructionHash)
                                    }
                                }
                                .onErrorResumeNext { error ->
                                    error.printStackTrace()
                                    // Errors end as an empty stream, so first() below throws; the
                                    // outer catch then logs it and returns true, leaving the rest
                                    // of this file for a later pass. An auth error is first pushed
                                    // to the auth-error subject.
                                    if (error is RequestException) {
                                        authErrorSubject.onError(error)
                                        authErrorSubject.onError(null)
                                    }
                                    Observable.empty<SimpleResponse>()
                                }
                                .toBlocking()
                                .first()
                        // The completion callback runs after each chunk only outside exec mode.
                        if (!isInspectionExec) {
                            startSendingFileCompletion.invoke()
                        }
                        // Progress is saved after every chunk, blocking, so an interruption loses
                        // at most the chunk in flight.
                        ++currentChunk
                        chunkFileEntity.currentChunk = currentChunk.toLong()
                        databaseInteractor.saveUnsentChunkFile(chunkFileEntity).toBlocking().first()
                    }
                    // Reached only after all chunks went through; marking the row sent takes it
                    // off the queue.
                    markAsSent(item)
                }
                item.type == personFileType -> {
                    // Person documents are sent whole in one request through the retrying loader;
                    // only after it succeeds is the row marked sent and the local file deleted.
                    val personFileModel = Gson().fromJson(item.fileMetaJson, PersonFileModel::class.java)
                    Loader<SimpleResponse>()
                            .applyRetry(networkClient.postPersonFile(item.inspectionId, personFileModel.ownerType, personFileModel.documentType, personFileModel.filePath, appState.getAuthToken()))
                            .flatMap {
                                markAsSent(item).doOnNext { filePathInteractor.deleteFile(personFileModel.filePath) }
                            }
                }
                item.type == INSTRUCTION_VIDEO -> {
                    val captureResultModel = Gson().fromJson(item.fileMetaJson, CaptureResultModel::class.java)
                    // A missing video file retires the row at once and is reported; no chunk is
                    // attempted.
                    if (!File(captureResultModel.getPath()).exists()) {
                        return markAsSent(item).doOnNext { metricsReporter?.reportFileNotExist(item.inspectionId, item.processHash, item.instructionHash) }
                                .map { SimpleResponse() }
                    }
                    // Outside exec mode the callback is passed on and runs after each uploaded
                    // chunk; in exec mode none is passed.
                    val startSendingFileCompletionToSend = if (!isInspectionExec) startSendingFileCompletion else null
                    sendVideoChunks(item, startSendingFileCompletionToSend) { _, processHash, instructionHash, multiIndex, videoIndex, chunkIndex, chunksCount, requestBodyMap, token ->
                        if (!sendingIsAllow()) {
                            Observable.error<SimpleResponse>(IsNotAllowSendingException())
                        } else {
                            networkClient.postBackgroundVideo(processHash, instructionHash, multiIndex, videoIndex, chunkIndex, chunksCount, requestBodyMap, token)
                                    .doOnError { error ->
                                        logInteractor.log("sendingFile", mapOf(
                                                "withError" to true,
                                                "error" to (error.message ?: "--"),
                                                "itemId" to item.recordId
                                        ))
                                        // Failed chunk posts are logged with the row id and
                                        // reported before the error reaches sendVideoChunks.
                                        metricsReporter?.reportSendingFileProblem(item.inspectionId, item.processHash, item.instructionHash)
                                    }
                        }
                    }
                }
                item.type == INSTRUCTION_STEP_VIDEO -> {
                    // Step videos use the same availability test as instruction files, while
                    // instruction videos only test exists().
                    val captureResultModel = Gson().fromJson(item.fileMetaJson, CaptureResultModel::class.java)
                    val userId = appState.getCurrentUserId()
                    val fileAvailable = if (File(captureResultModel.getPath()).exists()) {
                        true
                    } else {
                        metricsReporter?.reportOfflineEvent("fileNotExist", item.inspectionId, item.processHash, item.instructionHash, DateUtils.format(Date()), userId)
                        try {
                            getFileBytes(File(captureResultModel.getPath()), 0, 10).size == 10
                        } catch (ex: Exception) {
                            metricsReporter?.reportOfflineEvent("getFileBytesError", item.inspectionId, item.processHash, item.instructionHash, DateUtils.format(Date()), userId)
                            ex.printStackTrace()
                            false
                        }
                    }
                    if (!fileAvailable) {
                        return markAsSent(item).doOnNext { metricsReporter?.reportOfflineEvent("deleteFile", item.inspectionId, item.processHash, item.instructionHash, DateUtils.format(Date()), userId) }.map { SimpleResponse() }
                    }
                    val startSendingFileCompletionToSend = if (!isInspectionExec) startSendingFileCompletion else null
                    sendVideoChunks(item, startSendingFileCompletionToSend) { inspectionId, processHash, instructionHash, multiIndex, videoIndex, chunkIndex, chunksCount, requestBodyMap, token ->
                        if (!sendingIsAllow()) {
                            Observable.error<SimpleResponse>(IsNotAllowSendingException())
                        } else {
                            // Unlike the background-video endpoint, the step-video endpoint also
                            // receives the inspection id.
                            networkClient.postStepVideo(inspectionId, processHash, instructionHash, multiIndex, videoIndex, chunkIndex, chunksCount, requestBodyMap, token)
                                    .doOnError { error ->
                                        logInteractor.log("sendingFile", mapOf(
                                                "withError" to true,
                                                "error" to (error.message ?: "--"),
                                                "itemId" to item.recordId
                                        ))
                                        metricsReporter?.reportSendingFileProblem(item.inspectionId, item.processHash, item.instructionHash)
                                    }
                        }
                    }
                }
                else -> Observable.just(true)
            }
        } catch (ex: Exception) {
            // Any exception from parsing, reading or a blocking call, including an empty chunk
            // response, lands here; the row stays queued with whatever progress was saved, and
            // true keeps the batch going.
            ex.printStackTrace()
            logInteractor.log("mainFlatError", mapOf("error" to (ex.message ?: "-1")))
            return Observable.just(true)
        }
    }

    // Uploads a video row chunk by chunk through the given poster and returns true once the row is
    // marked sent. No progress row gives true with nothing sent, and a missing file zeroes the
    // counters and retires the row. Progress is saved after each chunk so a later call resumes
    // there. Failures return false or an empty stream, except IsNotAllowSendingException, which is
    // rethrown for sendFile to catch.
    private fun sendVideoChunks(
            unSentFileEntity: UnSentFileEntity,
            startSendingFileCompletion: (() -> Unit)?,
            postChunk: (inspectionId: Long, processHash: String, instructionHash: String,
                        multiIndex: Int, videoIndex: Int, chunkIndex: Int, chunksCount: Int,
                        requestBodyMap: Map<String, RequestBody>, token: String) -> Observable<SimpleResponse>): Observable<Boolean> {
        val unSentVideoFileEntity = databaseInteractor.getUnsentVideoFiles(unSentFileEntity.recordId).toBlocking().first()
        logInteractor.log("unSentVideoFileEntity", mapOf("entity" to Gson().toJson(unSentVideoFileEntity)))
        if (unSentVideoFileEntity == null) {
            return Observable.just(true)
        }

        val captureResult = Gson().fromJson(unSentFileEntity.fileMetaJson, CaptureResultModel::class.java)
        val file = File(captureResult.getPath())
        if (!file.exists()) {
            unSentVideoFileEntity.currentChunk = 0L
            unSentVideoFileEntity.totalChunks = 0L
            markVideoFileSent(unSentVideoFileEntity, unSentFileEntity, captureResult)
            logInteractor.log("unSentVideoFileEntity", mapOf("exists" to false))
            return Observable.just(true)
        }
        var currentChunk = unSentVideoFileEntity.currentChunk.toInt()
        val totalChunks = unSentVideoFileEntity.totalChunks.toInt()
        logInteractor.log("chunks", mapOf(
                "currentChunk" to currentChunk,
                "totalChunk" to totalChunks
        ))
        while (currentChunk < totalChunks) {
            val body = createChunkBody(unSentFileEntity.chunkSize, currentChunk, totalChunks, file.name, file.length().toInt(), file)
            try {
                // Each chunk post blocks; single() expects exactly one response, and a non-success
                // response is converted to the same exceptions as in sendFile.
                postChunk(unSentFileEntity.inspectionId, unSentFileEntity.processHash, unSentFileEntity.instructionHash,
                        unSentFileEntity.multiIndex, unSentVideoFileEntity.videoIndex,
                        currentChunk, totalChunks, body, appState.getAuthToken())
                        .flatMap { response ->
                            if (response.isSuccess) {
                                Observable.just(response)
                            } else {
                                val error: Exception = if (response.code == "NOT_AUTHORIZED") {
                                    RequestException(response, response.reason)
                                } else {
                                    ServerErrorException(response.reason).also { it.setAction(response) }
                                }
                                Observable.error<SimpleResponse>(error)
                            }
                        }
                        .toBlocking()
                        .single()
                startSendingFileCompletion?.invoke()
                ++currentChunk
                unSentVideoFileEntity.currentChunk = currentChunk.toLong()
                databaseInteractor.saveUnsentVideoFile(unSentVideoFileEntity).toBlocking().first()
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Blocking calls can wrap checked exceptions in a RuntimeException, so the cause
                // is examined when there is one.
                val cause = ex.cause ?: ex
                // An auth error is published and ends the upload with an empty stream, keeping
                // progress.
                if (cause is RequestException) {
                    authErrorSubject.onError(cause)
                    authErrorSubject.onError(null)
                    return Observable.empty()
                }
                // Apart from the not-allowed case, errors other than unknown host, timeout and
                // server error reset progress to 0 so the whole video is resent next time, while
                // those three keep progress; either way false is returned and the rest of the file
                // waits for a later pass.
                if (cause !is UnknownHostException && cause !is TimeoutException && cause !is ServerErrorException) {
                    if (cause is IsNotAllowSendingException) {
                        throw cause
                    }
                    unSentVideoFileEntity.currentChunk = 0L
                    databaseInteractor.saveUnsentVideoFile(unSentVideoFileEntity).toBlocking().first()
                    return Observable.just(false)
                }
                return Observable.just(false)
            }
        }
        // True only when progress equals the total and the row was marked sent; otherwise false.
        return if (markVideoFileSent(unSentVideoFileEntity, unSentFileEntity, captureResult)) Observable.just(true) else Observable.just(false)
    }

    // Returns the subject as it is now; after reset a fresh subject is used, so callers need to
    // fetch it again.
    fun getAuthErrorSubject(): Subject<Boolean, Boolean> {
        return authErrorSubject
    }

    // Duplicate test used before queuing an instruction file; fileName and date receive the photo
    // hash and the size.
    private fun isFileAlreadySaved(inspectionId: Long, processHash: String, instructionHash: String, multiIndex: Int, fileName: String, date: Long): Observable<Boolean> {
        return databaseInteractor.isRecordExists(inspectionId, processHash, instructionHash, multiIndex, fileName, date)
    }

    // The last status the stream published since reset() (each sign-in's startup), or null
    // while none has been recorded.
    fun getLastSendingStatus(): SendingStatusModel? = sendingFileReplaySubject.value

    // Returns the cached status; before one exists it blocks for the first status from
    // observeSendingStatus, which starts the pipeline if needed, then calls itself to read the
    // cache. The wait-and-recurse repeats until the status subscriber has assigned the field.
    fun getSendingStatus(): SendingStatusModel {
        return if (::lastSendingStatusModel.isInitialized) {
            lastSendingStatusModel
        } else {
            observeSendingStatus().toBlocking().first()
            getSendingStatus()
        }
    }

    // Progress for one inspection. Each trigger (start, connectivity change, stored-data change,
    // display-mode change or auth-error emission) looks up the id pair and recomputes counts. The
    // stage is done when received equals total, otherwise active when sending is allowed and idle
    // when not; currentStage is shared by all evaluations of the returned stream and marks an
    // active-to-done transition.
    fun observeInspectionSendingStatus(inspectionId: Long, isInspectionExec: Boolean): Observable<SendingStatusModel> {
        var currentStage = SendingStatusModel.stateDone

        val settingsWithoutInternetProc = Observable.merge(
                authErrorSubject.asObservable(),
                Observable.just(true),
                connectivityInteractor.observeConnectivity(),
                displayModeSubject.asObservable().map {
                    displayMode = it
                    true
                },
                databaseInteractor.observeUnsentChanges())

        return settingsWithoutInternetProc
                .flatMap {
                    (if (isInspectionExec) inspectionRepository.getInspectionIdByInner(inspectionId) else inspectionRepository.getInnerInspectionId(inspectionId))
                            .map { id ->
                                if (isInspectionExec) {
                                    InspectionIdPair(id, inspectionId)
                                } else {
                                    InspectionIdPair(inspectionId, id)
                                }
                            }
                }
                .flatMap { ids ->
                    val itemSummary = databaseInteractor.getInspectionUnsentProgress(ids.inspectionId, ids.innerInspectionId)
                    val itemsWithSyncError = databaseInteractor.getInspectionProgress(ids.inspectionId, ids.innerInspectionId)
                    val serverError = databaseInteractor.getUnSentMetaProgress(ids.innerInspectionId)
                    val errors = databaseInteractor.getInspectionIdsCount(ids.innerInspectionId)
                    // The four queries are zipped so one status uses one result of each;
                    // calculateSize combines three of them, with each second element passed before
                    // its first.
                    Observable.zip(
                            itemSummary, itemsWithSyncError, serverError, errors
                    ) { itemStatus, chunks, results, statuses ->
                        val extremeDates = progressInteractor.calculateSize(
                                chunks.second, chunks.first,
                                results.second, results.first,
                                statuses.second, statuses.first
                        )

                        // The video value of the result is used as the received count and its
                        // photo value as the total.
                        val receivedItemsCount = extremeDates.video
                        val totalItemsCount = extremeDates.photo

                        // itemStatus is only used for the display text, as its first and second
                        // values.
                        val resourceValue = if (displayMode == 1) {
                            resourceProvider.sendingProcessFileSending(
                                    itemStatus.first.toString(),
                                    itemStatus.second.toString()
                            )
                        } else {
                            null
                        }

                        val stage: Int = if (receivedItemsCount == totalItemsCount) {
                            SendingStatusModel.stateDone
                        } else {
                            if (isSendingAllowed()) {
                                SendingStatusModel.stateActive
                            } else {
                                SendingStatusModel.stateIdle
                            }
                        }
                        // True only on the evaluation where the stage moves from active to done,
                        // for example previous active and counts 5 of 5; the next done evaluation
                        // gives false again.
                        val showInternetConnectionError = currentStage == SendingStatusModel.stateActive && stage == SendingStatusModel.stateDone

                        currentStage = stage

                        SendingStatusModel(stage, totalItemsCount, receivedItemsCount, showInternetConnectionError,
                                displayMode, resourceValue)
                    }
                }
    }

    // Starts the app-wide sending status pipeline once and returns the shared subject it publishes
    // to; later calls while it runs return that subject, which replays the latest status. Before
    // subscribing it pushes pending data once, blocking. Each trigger then checks for unsent data,
    // computes progress and stage, pushes data again when the stage is done, caches the status and
    // posts a bus event when the status asks for an update.
    fun observeSendingStatus(): Observable<SendingStatusModel> {
        val subscription = sendingStatusSubscription
        if (subscription != null && !subscription.isUnsubscribed) {
            if (sendingFileReplaySubject.size() > 2) {
                return sendingFileSubject.skip(sendingFileReplaySubject.size() - 1)
            }
            return sendingFileSubject
        }

        // Errors from this first push are printed and ignored so the status pipeline still starts.
        try {
            databaseInteractor.sendUnsentData().toBlocking().single()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Shared by every evaluation of this pipeline; it is what lets an active-to-done
        // transition be seen.
        var currentStage = SendingStatusModel.stateDone

        val itemsHaveNotHandled = databaseInteractor.observeUnsentChanges()
        unsentChangesLogSubscription?.unsubscribe()
        unsentChangesLogSubscription = itemsHaveNotHandled.subscribe {
            Log.d("jdoe", "dfiofngiof")
        }

        // Each value from any of these sources recomputes the status, including
        // sendingFinishedSubject, which this pipeline itself emits to.
        val settingsWithoutInternetProc = Observable.merge(
                authErrorSubject.asObservable(),
                Observable.just(true),
                connectivityInteractor.observeConnectivity(),
                itemsHaveNotHandled,
                sendingFinishedSubject.asObservable(),
                displayModeSubject.asObservable().map {
                    displayMode = it
                    true
                }
        )

        sendingStatusSubscription = settingsWithoutInternetProc
                .flatMap { databaseInteractor.unsentDataExists() }
                .flatMap { unsentDataExists ->
                    val items: Observable<Pair<ProgressModel, Dimensions>> = if (!unsentDataExists && currentStage != SendingStatusModel.stateActive) {
                        Observable.just(Pair(ProgressModel(1, 1), Dimensions(1, 1)))
                    } else {
                        Observable.zip(
                                databaseInteractor.getUnsentFileProgress(), databaseInteractor.getTotalProgress(),
                                databaseInteractor.getUnSentMetaProgress(), databaseInteractor.getProcessProgress()) { item, itemsWithSyncError, serverError, errors ->
                            Pair(item, progressInteractor.calculateSize(
                                    itemsWithSyncError.second, itemsWithSyncError.first,
                                    serverError.second, serverError.first,
                                    errors.second, errors.first
                            ))
                        }
                    }
                    items.map { (itemStatus, extremeDates) ->
                        val receivedItemsCount = if (unsentDataExists) {
                            extremeDates.video
                        } else {
                            extremeDates.photo
                        }

                        val totalItemsCount = extremeDates.photo

                        val resourceValue = if (displayMode == 1) {
                            resourceProvider.sendingProcessFileSending(
                                    if (unsentDataExists) {
                                        itemStatus.first.toString()
                                    } else {
                                        itemStatus.second.toString()
                                    },
                                    itemStatus.second.toString()
                            )
                        } else {
                            null
                        }

                        val stage: Int = if (receivedItemsCount == totalItemsCount) {
                            SendingStatusModel.stateDone
                        } else {
                            if (isSendingAllowed()) {
                                SendingStatusModel.stateActive
                            } else {
                                SendingStatusModel.stateIdle
                            }
                        }
                        var showInternetConnectionError = currentStage == SendingStatusModel.stateActive && stage == SendingStatusModel.stateDone
                        currentStage = stage
                        // On the active-to-done transition sendingFinishedSubject fires and
                        // re-triggers this pipeline once more; that evaluation sees currentStage
                        // already done and yields false.
                        if (showInternetConnectionError) {
                            sendingFinishedSubject.onNext(true)
                            this.sendingState = finishedState
                            showInternetConnectionError = true
                        }
                        SendingStatusModel(stage, totalItemsCount, receivedItemsCount, showInternetConnectionError,
                                displayMode, resourceValue)
                    }
                }
                .flatMap { status ->
                    if (status.status == SendingStatusModel.stateDone) {
                        // A done status triggers another push of pending data before it is
                        // published, so data left after the last upload is sent on.
                        databaseInteractor.sendUnsentData().map { status }
                    } else {
                        Observable.just(status)
                    }
                }
                .doOnNext { }
                .doOnError { it.printStackTrace() }
                .subscribe({ status ->
                    sendingFileSubject.onNext(status)
                    lastSendingStatusModel = status
                    // Message-bus subscribers get a finished event only for statuses that ask for
                    // an update.
                    if (status.updateIsRequired) {
                        rxBus.post(SendingFinishedEvent(finished = true))
                    }
                }, { it.printStackTrace() })
        return sendingFileSubject
    }

    // Cancels the running status pipeline and replaces the status and auth-error subjects, so the
    // next observeSendingStatus call builds a new pipeline and new subscribers start without the
    // old status. The cached lastSendingStatusModel, displayMode and sendingFinishedSubject are
    // left as they are, as are streams already built by observeInspectionSendingStatus, which keep
    // the old auth subject.
    fun reset() {
        sendingFileReplaySubject = ReplaySubject.createWithSize(1)
        sendingFileSubject = sendingFileReplaySubject.toSerialized()
        sendingStatusSubscription?.unsubscribe()
        sendingStatusSubscription = null
        val authErrors = PublishSubject.create<Boolean>()
        authErrorSource = authErrors
        authErrorSubject = authErrors.toSerialized()
    }

    // Emits on active-to-done transitions; a value pushed from outside also triggers a status
    // recomputation.
    fun getSendingFinishedSubject(): Subject<Boolean, Boolean> {
        return sendingFinishedSubject
    }

    // A mode pushed here is stored in displayMode and recomputes both status streams; mode 1 turns
    // on the sending text.
    fun getDisplayModeSubject(): Subject<Int, Int> {
        return displayModeSubject
    }

    // Queues an instruction file and reports success. The save runs on the subscribing thread each
    // time the result is subscribed, and because saveInstructionFile swallows errors from the
    // duplicate check and the saves, a duplicate still gets a successful response.
    fun addInstructionFile(
            inspectionId: Long,
            processHash: String,
            instructionHash: String,
            multiIndex: Int,
            hasInspectionAdoptionDocument: Boolean,
            instructionPostModel: InstructionPostModel,
            saveMaterialsFromGallery: Boolean, isInspectionExec: Boolean, isInspectionEditable: Boolean
    ): Observable<SimpleResponse> {
        return Observable.create<SimpleResponse> { subscriber ->
            saveInstructionFile(inspectionId, processHash, instructionHash, instructionPostModel, multiIndex,
                    hasInspectionAdoptionDocument, INSTRUCTION_FILE,
                    saveMaterialsFromGallery, isInspectionExec, isInspectionEditable)
            val simpleResponse = SimpleResponse()
            simpleResponse.isSuccess = true
            subscriber.onNext(simpleResponse)
            subscriber.onCompleted()
        }
    }

    // When sending is allowed the document is sent at once on the background scheduler through the
    // retrying loader; if that fails it is queued for sendFiles, and the error still reaches the
    // caller. When sending is not allowed it is queued straight away and a successful response is
    // returned.
    fun addNewPersonFile(
            inspectionId: Long,
            personType: String,
            documentType: String,
            filePath: String,
            inspectionExec: Boolean = false
    ): Observable<SimpleResponse> {
        if (!isSendingAllowed()) {
            savePersonFile(inspectionId, personType, documentType, filePath, inspectionExec)
            val simpleResponse = SimpleResponse()
            simpleResponse.isSuccess = true
            return Observable.just(simpleResponse)
        } else {
            return Loader<SimpleResponse>()
                    .applyRetry(networkClient.postPersonFile(inspectionId, personType, documentType, filePath, appState.getAuthToken())
                            .subscribeOn(presenterConfiguration.backgroungThread)
                            .observeOn(presenterConfiguration.backgroungThread))
                    .doOnError {
                        savePersonFile(inspectionId, personType, documentType, filePath, inspectionExec)
                    }
                    .doOnNext { }
        }
    }

    // The type stored here routes the row to the background-video endpoint in sendFile; the result
    // follows addVideoFile.
    fun addInstructionVideo(inspectionId: Long, processHash: String, instructionHash: String, multiIndex: Int, videoIndex: Int, captureResultModel: CaptureResultModel): Observable<Boolean> {
        return addVideoFile(inspectionId, processHash, instructionHash, INSTRUCTION_VIDEO, multiIndex, videoIndex, captureResultModel)
    }

    // Same as addInstructionVideo, but stored as a step video, which sendFile sends to the
    // step-video endpoint together with the inspection id.
    fun addInstructionStepVideo(inspectionId: Long, processHash: String, instructionHash: String, multiIndex: Int, videoIndex: Int, captureResultModel: CaptureResultModel): Observable<Boolean> {
        return addVideoFile(inspectionId, processHash, instructionHash, INSTRUCTION_STEP_VIDEO, multiIndex, videoIndex, captureResultModel)
    }

    // Passes the inspection status straight to the data layer; nothing is queued here.
    fun updateServerStatus(inspectionId: Long, serverStatusModel: StatusModel, isCompleted: Boolean, processResults: List<ProcessResultModel>): Observable<Any> {
        return databaseInteractor.sendInspection(inspectionId, serverStatusModel, isCompleted, processResults)
    }
}
