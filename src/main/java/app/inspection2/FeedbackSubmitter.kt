/*
 * Sends user feedback and pending logs to the server through NetworkClient. submitFeedback posts
 * the feedback together with device stats, uploads three files under the returned id, then saves
 * the screenshot against that id. sendIfAllowed drains the unsent log batches one at a time,
 * posting each batch and then marking it as sent and saving it.
 */
package app.inspection2

import api.response.IdResponse
import api.response.ReasonsResponse as SimpleResponse
import app.realm.AppStorage
import app.model.CaptureResultModel
import app.model.FeedbackLogPartModel
import app.model.FeedbackLogsModel
import app.model.FeedbackPostModel
import app.network.ResponseHandler as Loader
import app.network.NetworkClient
import app.session.DeviceStatsCollector
import app.session.SessionManager
import app.storage.LogEntity
import okhttp3.MediaType
import okhttp3.RequestBody
import com.google.gson.Gson
import rx.Observable
import java.io.File
import java.util.Date

class FeedbackSubmitter(
        private val networkClient: NetworkClient,
        private val appState: SessionManager,
        private val screenshotInteractor: CaptureResultPresenter,
        private val filePathInteractor: GalleryFileStorage,
        private val phoneStateManager: DeviceStatsCollector,
        private val logInteractor: LogInteractor
) : BaseInteractor() {

    fun submitFeedback(inputText: String,
                       model: CaptureResultModel?,
                       stackTrace: String): Observable<Long> {
        // When the file is absent this emits true without making a request, and a failed upload is
        // also mapped to true, so one missing or rejected file never fails the submission.
        fun uploadAttachment(feedbackId: Long, file: File, type: String): Observable<Boolean> {
            return if (file.exists()) {
                val requestFile = RequestBody.create(MediaType.parse("application/*"), file)
                val params: MutableMap<String, RequestBody> = mutableMapOf()
                params["file\"; filename=\"" + file.name + "\""] = requestFile // add file to file key
                Loader<SimpleResponse>()
                        .applyRetry(networkClient.postStorage(feedbackId, params, type, appState.getAuthToken()))
                        .map { true }
                        .onErrorReturn { true }
            } else {
                Observable.just(true)
            }
        }

        val gson = Gson()
        val entities: MutableList<LogEntity> = ArrayList()
        // The log payload is a JSON array holding exactly the one entity built here, not entries
        // read from LogInteractor.
        entities.add(LogEntity.create(0, "", "VERSION: 3.0.7.2", null, Date()))

        val logs = gson.toJson(entities)
        val postModel = FeedbackPostModel(inputText, model, stackTrace, logs)
        val stateModel = phoneStateManager.collectStats()

        // The feedback post uses the nullable token getter, while the file uploads call
        // getAuthToken; both requests go through applyRetry.
        return Loader<IdResponse>()
                .applyRetry(networkClient.postFeedback(stateModel.chargeLevel,
                        stateModel.disk,
                        stateModel.memory,
                        stateModel.phoneId,
                        appState.getAuthTokenOrNull(),
                        postModel))
                .map {
                    it.id
                }
                .flatMap { feedbackId ->
                    var processMetaFile: Observable<Boolean> = Observable.just(true)
                    // If resolving the meta file path throws, the error is caught and the meta
                    // upload stays an immediate true, so the other two uploads still run.
                    try {
                        val metaFile = AppStorage.instance.getMetaFilePath()
                        processMetaFile = uploadAttachment(feedbackId, File(metaFile), "meta_file")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val processDbFile = uploadAttachment(feedbackId, filePathInteractor.databaseFile(), "inspection_file")
                    val processLogFile = uploadAttachment(feedbackId, filePathInteractor.logDatabaseFile(), "log_file")

                    // zip waits for one value from each of the three uploads and then emits the
                    // feedback id, so the id arrives only after all of them finish.
                    Observable.zip(processDbFile, processLogFile, processMetaFile) { _, _, _ -> feedbackId }
                }
                .doOnNext {
                    saveScreenshot(it, model)
                }
    }

    private fun saveScreenshot(feedbackId: Long, screenshot: CaptureResultModel?) {
        if (screenshot == null) {
            return
        }

        screenshotInteractor.saveCaptureResult(feedbackId, screenshot)
    }

    /**
     * The loop makes blocking calls on whichever thread subscribes, and it checks sendingIsAllow
     * before every batch. Any exception ends the loop and is swallowed, and the stream always
     * emits true and completes, so callers cannot tell a partial send from a full one.
     */
    fun sendIfAllowed(sendingIsAllow: () -> Boolean): Observable<Boolean> {
        return Observable.create<Boolean> { subscriber ->
            try {
                var feedbackLogsModel = logInteractor.getUnsentLogs().toBlocking().first()
                while (feedbackLogsModel.logEntities.isNotEmpty() && sendingIsAllow()) {
                    sendLogs(feedbackLogsModel).toBlocking().first()
                    // Entities are flagged and saved only after sendLogs has returned a value, and
                    // before the next batch is fetched.
                    feedbackLogsModel.logEntities.forEach {
                        it.isSent = 1
                    }
                    logInteractor.updateLogs(feedbackLogsModel.logEntities).toBlocking().first()
                    feedbackLogsModel = logInteractor.getUnsentLogs().toBlocking().first()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            subscriber.onNext(true)
            subscriber.onCompleted()
        }
    }

    /**
     * Serializes the batch's entities to one JSON string; unlike the other requests in this class,
     * this one is not wrapped in applyRetry.
     */
    fun sendLogs(feedbackLogsModel: FeedbackLogsModel): Observable<SimpleResponse> {
        val gson = Gson()
        val logs = gson.toJson(feedbackLogsModel.logEntities)
        return networkClient.postLogPart(feedbackLogsModel.feedbackId, FeedbackLogPartModel(logs))
    }
}
