package app.inspection2

import app.database.StorIoDbClient
import app.model.FeedbackLogsModel
import app.model.NetworkQueryLog
import app.storage.LogEntity
import app.storage.SessionEntity
import app.util.DateFormatter
import com.google.gson.Gson
import rx.Observable
import java.util.Date

/**
 * Writes the app's log entries into the log database (log.db), from which feedback reports take
 * them.
 */
open class LogInteractor(private val logDbClient: StorIoDbClient) {

    /**
     * Records one network exchange as a "network" entry whose field bundle is the exchange as
     * JSON. The write runs when called; a failed write is only printed.
     */
    open fun log(networkQueryLog: NetworkQueryLog) {
        val entity = LogEntity(
            eventType = "network",
            fieldBundle = Gson().toJson(networkQueryLog),
            date = DateFormatter.format(Date())
        )
        logDbClient.putObject(entity).subscribe({ }, { it.printStackTrace() })
    }

    /**
     * A message a screen reports (InspectionListPresenter: load errors), written under the screen's
     * tag as a "message" entry.
     */
    open fun log(tag: String, message: String) {
        val entity = LogEntity(
            screenName = tag,
            eventType = "message",
            fieldBundle = message,
            date = DateFormatter.format(Date())
        )
        logDbClient.putObject(entity).subscribe({ }, { it.printStackTrace() })
    }

    /**
     * An event with named values (sending steps and their failures), written as an "event" entry
     * whose field bundle is the values as JSON.
     */
    open fun logEvent(event: String, fields: Map<String, Any>) {
        val entity = LogEntity(
            screenName = event,
            eventType = "event",
            fieldBundle = Gson().toJson(fields),
            date = DateFormatter.format(Date())
        )
        logDbClient.putObject(entity).subscribe({ }, { it.printStackTrace() })
    }

    open fun log(event: String, fields: Map<String, Any>) = logEvent(event, fields)

    /**
     * Presenter lifecycle steps (used by BasePresenter): each is written as a "lifecycle" entry
     * naming the presenter class and the step.
     */
    open fun logStart(className: String) = logLifecycle(className, "start")

    open fun logPause(className: String) = logLifecycle(className, "pause")

    open fun logStop(className: String) = logLifecycle(className, "stop")

    open fun logDestroy(className: String) = logLifecycle(className, "destroy")

    private fun logLifecycle(className: String, step: String) {
        val entity = LogEntity(
            eventType = "lifecycle",
            fieldBundle = Gson().toJson(mapOf("class" to className, "step" to step)),
            date = DateFormatter.format(Date())
        )
        logDbClient.putObject(entity).subscribe({ }, { it.printStackTrace() })
    }
    /**
     * The entries not yet sent, as JSON text, for the feedback form (FeedbackPresenter: its
     * systemStacktrace). Read on the calling thread; a failed read gives "[]".
     */
    open fun collectLogs(): String =
        try {
            val logs = logDbClient.queryObjects("SELECT * FROM Log WHERE isSent = ? ORDER BY id", LogEntity::class.java, 0)
                .toBlocking().first()
            Gson().toJson(logs)
        } catch (e: Exception) {
            e.printStackTrace()
            "[]"
        }

    /**
     * The next part of unsent entries (at most LOG_PART_SIZE, oldest first) with the feedback they
     * are sent to: the latest session that was given a feedback id. Without such a session the
     * part is empty, so FeedbackSubmitter.sendIfAllowed sends nothing.
     */
    open fun getUnsentLogs(): Observable<FeedbackLogsModel> =
        logDbClient.queryObjects("SELECT * FROM Session WHERE feedbackId > ? ORDER BY id DESC LIMIT 1", SessionEntity::class.java, 0)
            .flatMap { sessions ->
                val feedbackId = sessions.firstOrNull()?.feedbackId ?: 0L
                if (feedbackId == 0L) Observable.just(FeedbackLogsModel(0L, emptyList()))
                else logDbClient.queryObjects("SELECT * FROM Log WHERE isSent = ? ORDER BY id LIMIT ?", LogEntity::class.java, 0, LOG_PART_SIZE)
                    .map { FeedbackLogsModel(feedbackId, it) }
            }

    /**
     * Writes the entries back (FeedbackSubmitter marks a sent part with isSent = 1); emits true
     * once all are written.
     */
    open fun updateLogs(logEntities: List<LogEntity>): Observable<Boolean> =
        Observable.from(logEntities).concatMap { logDbClient.putObject(it) }.toList().map { true }

    companion object {
        const val LOG_PART_SIZE = 100
    }
}
