package app.inspection2

import app.database.StorIoDbClient
import app.domain.error.RequestException
import app.filter.SchedulerProvider
import app.session.SessionManager
import app.sync2.DataSyncService
import rx.Observable
import rx.Subscription
import java.util.concurrent.TimeUnit

/**
 * Sends the queued offline work to the server in the background, one pass at a time: the
 * inspection and process queries in their ordered batches (DataSyncService.sendAllData), then the
 * process meta batches, notification states and settings, then the chunked files and videos
 * (SendingPresenter.sendFiles) and the person files. Each pass asks before every batch and every
 * item whether sending is still allowed, so pause() takes effect part way. An
 * authorization failure (RequestException) ends the pass and stops the sending until it is
 * started again.
 */
class SenderManager(
    private val dataSyncService: DataSyncService,
    private val unSentFileInteractor: SendingPresenter,
    private val unsentDataSync: UnsentDataSync,
    private val dbClient: StorIoDbClient,
    private val connectivityChecker: ConnectivityChecker,
    private val appState: SessionManager,
    private val presenterConfiguration: SchedulerProvider
) {

    private var subscription: Subscription? = null
    // Set by startSending, cleared by stop; pause keeps it.
    private var started = false
    // Cleared by pause and by an authorization failure.
    @Volatile
    private var active = false
    // A request that came while a pass was running: one more pass follows it.
    private var repeatRequested = false
    // The pass that follows a finished one after PASS_INTERVAL_SECONDS.
    private var nextPass: Subscription? = null

    /**
     * True while a pass is sending.
     */
    val isRunning: Boolean
        get() = subscription?.isUnsubscribed == false

    fun isStarted(): Boolean = started

    fun isActive(): Boolean = active

    /**
     * Starts a pass, or asks for one more after the running pass.
     */
    @Synchronized
    fun startSending() {
        started = true
        active = true
        if (isRunning) {
            repeatRequested = true
            return
        }
        repeatRequested = false
        subscription = sendAll()
            .subscribeOn(presenterConfiguration.backgroungThread)
            .subscribe({ }, { onPassError(it) }, { onPassCompleted() })
    }

    /**
     * Lets the running pass finish and sends nothing after it until startSending is called again.
     */
    @Synchronized
    fun stop() {
        started = false
        repeatRequested = false
        nextPass?.unsubscribe()
    }

    /**
     * Stops the running pass where it is but keeps the sender started, so isStarted stays true.
     */
    @Synchronized
    fun pause() {
        active = false
        repeatRequested = false
        subscription?.unsubscribe()
        subscription = null
        nextPass?.unsubscribe()
    }

    /**
     * Removes what was sent and is no longer counted in the sending progress: the sent rows of the
     * query tables and the sent file rows with their chunk and video records. The progress rows are
     * first released (UnsentDataSync.sendUnsentData) when nothing is left to send.
     */
    fun removeSent(): Observable<Boolean> =
        unsentDataSync.sendUnsentData()
            .flatMap {
                Observable.concat(
                    listOf(
                        dbClient.queryRaw("DELETE FROM InspectionNetworkQuery WHERE isSent = ? AND useInProgress = ?", 1, 0),
                        dbClient.queryRaw("DELETE FROM InspectionProcessNetworkQuery WHERE isSent = ? AND useInProgress = ?", 1, 0),
                        dbClient.queryRaw("DELETE FROM InspectionProcessMetaNetworkQuery WHERE isSent = ?", 1),
                        dbClient.queryRaw("DELETE FROM NotificationNetworkQuery WHERE isSent = ?", 1),
                        dbClient.queryRaw("DELETE FROM SettingsNetworkQuery WHERE isSent = ?", 1),
                        dbClient.queryRaw("DELETE FROM UnSentChunkFile WHERE unSentFileId IN (SELECT id FROM UnSentFile WHERE isSent = ? AND useInProgress = ?)", 1, 0),
                        dbClient.queryRaw("DELETE FROM UnSentVideoFile WHERE unSentFileId IN (SELECT id FROM UnSentFile WHERE isSent = ? AND useInProgress = ?)", 1, 0),
                        dbClient.queryRaw("DELETE FROM UnSentFile WHERE isSent = ? AND useInProgress = ?", 1, 0)
                    )
                ).toList()
            }
            .map { true }

    private fun sendAll(): Observable<Boolean> {
        val sendingIsAllow: () -> Boolean = { active && appState.isLoggedIn() && connectivityChecker.isConnected() }
        return Observable.concat(
            listOf(
                Observable.defer { dataSyncService.sendAllData(sendingIsAllow).defaultIfEmpty(true) },
                Observable.defer { dataSyncService.sendInspectionProcessData(sendingIsAllow).defaultIfEmpty(true) },
                Observable.defer { dataSyncService.sendNotificationData(sendingIsAllow).defaultIfEmpty(true) },
                Observable.defer { dataSyncService.sendSettingsData(sendingIsAllow).defaultIfEmpty(true) },
                Observable.defer { unSentFileInteractor.sendFiles(sendingIsAllow, false) { } },
                Observable.defer { unSentFileInteractor.sendFiles(sendingIsAllow, true) { } }
            )
        )
            // A batch that ends without an item (everything filtered out) still lets the next one run.
            .lastOrDefault(true)
    }

    @Synchronized
    private fun onPassCompleted() {
        subscription = null
        if (repeatRequested && active) {
            startSending()
        } else if (active && started) {
            // While started and active the sender keeps looking for newly queued work (push receipts,
            // process actions) and sends it with the next pass.
            scheduleNextPass()
        }
    }

    private fun scheduleNextPass() {
        nextPass = Observable.timer(PASS_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .subscribe { if (active && subscription == null) startSending() }
    }

    @Synchronized
    private fun onPassError(error: Throwable) {
        error.printStackTrace()
        subscription = null
        repeatRequested = false
        // An authorization failure stops the sending; it starts again with the next startSending.
        if (error is RequestException || error.cause is RequestException) {
            active = false
            started = false
        } else if (active && started) {
            // Any other failure (offline every batch is filtered out and DataSyncService's last()
            // finds nothing; a server error) is retried with the next pass.
            scheduleNextPass()
        }
    }

    companion object {
        const val PASS_INTERVAL_SECONDS = 5L
    }
}
