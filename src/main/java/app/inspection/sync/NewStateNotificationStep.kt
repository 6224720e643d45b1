/*
 * Unlike the process steps, this step does not wait for any server id. It sends at once, and what
 * it emits is whatever markQuerySent emits.
 */
package app.inspection.sync

import app.inspection.NotificationNetworkQueryRepository
import app.inspection.NotificationRepository
import app.inspection.step.InspectionStep
import app.inspection2.NotificationStatusReporter
import app.model.NotificationNewStateRequestModel
import app.storage.NotificationNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable

/**
 * Reports a stored notification state (received / read) to the server with the moment it was
 * stored, then marks the query sent.
 */
class NewStateNotificationStep(
    private val entity: NotificationNetworkQueryEntity,
    private val notificationInteractor: NotificationStatusReporter,
    private val notificationRepository: NotificationRepository,
    private val notificationNetworkQueryRepository: NotificationNetworkQueryRepository
) : InspectionStep() {

    override fun observeAvailability(): Observable<Boolean> {
        // Parsed when observeAvailability is called; the stored JSON supplies the notification,
        // its new state and the source.
        val request = Gson().fromJson(entity.queryJsonData, NotificationNewStateRequestModel::class.java)
        // If the report fails, markQuerySent never runs, so the query is left as it was.
        return notificationInteractor.reportStatus(request.notificationModel, request.newState, request.source, entity.offlineMoment)
            .flatMap { notificationNetworkQueryRepository.markQuerySent(entity) }
    }
}
