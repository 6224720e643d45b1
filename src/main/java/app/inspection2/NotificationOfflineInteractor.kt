/*
 * Routes notification status work to a NotificationRepository instead of the network by overriding
 * the status-reporting hook of NotificationStatusReporter with a local save. markNotificationsRead
 * looks up one inspection's received notifications and hands them back to the repository as read.
 * pushNotification passes a notification and its state straight through to the repository.
 */
package app.inspection2

import app.inspection.NotificationRepository
import app.session.SessionManager
import app.model.NotificationModel
import app.model.NotificationSource
import app.model.NotificationState
import app.network.NetworkClient
import rx.Observable

class NotificationOfflineInteractor(private val notificationRepository: NotificationRepository,
                                    private val appState: SessionManager,
                                    private val networkClient: NetworkClient
) : NotificationStatusReporter(appState, networkClient) {

    fun markNotificationsRead(id: Long): Observable<Boolean> {
        return notificationRepository.getNotificationsByInspection(id, NotificationState.received).flatMap { it ->
            notificationRepository.updateNotificationStates(it, NotificationState.read)
        }
    }

    /**
     * NotificationSender.sendOfflineReceipt calls this with the current date, formatted, as the
     * offline moment.
     */
    override fun reportStatus(notificationModel: NotificationModel, state: NotificationState, source: NotificationSource, offlineMoment: String): Observable<Boolean> {

        return notificationRepository.saveNotification(notificationModel, state, source, offlineMoment)

    }

    fun pushNotification(notificationModel: NotificationModel, state: NotificationState, source: NotificationSource) : Observable<Boolean> {
        return notificationRepository.pushNotification(notificationModel, state, source)
    }
}
