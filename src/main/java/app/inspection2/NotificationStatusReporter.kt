/*
 * Reports a notification's new state to the server and maps a successful response to true.
 */
package app.inspection2

import api.response.ReasonsResponse as SimpleResponse
import app.model.NotificationModel
import app.model.NotificationSource
import app.model.NotificationState
import app.network.ResponseHandler as Loader
import app.network.NetworkClient
import app.session.SessionManager
import rx.Observable

open class NotificationStatusReporter(
        private val appState: SessionManager,
        private val networkClient: NetworkClient
) : BaseInteractor() {

    /**
     * Sends the model's uuid, the state's toString form, offlineMoment and the auth token, retried
     * through applyRetry. The response body is dropped and errors pass through unchanged. The
     * method is open, so subclasses can override it.
     */
    open fun reportStatus(notificationModel: NotificationModel,
                          state: NotificationState,
                          source: NotificationSource,
                          offlineMoment: String): Observable<Boolean> {
        return Loader<SimpleResponse>()
                .applyRetry(networkClient
                        .notificationNewState(notificationModel.uuid, state.toString(), offlineMoment, appState.getAuthToken()))
                .map {
                    true
                }
    }
}
