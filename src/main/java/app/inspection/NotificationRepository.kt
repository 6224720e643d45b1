/*
 * Reads and writes notification rows for an inspection and hands state changes to a network query
 * repository. Saved rows store state and source as their toString() text, and the state filter in
 * the read query matches against that same text. A state update looks up pending "new_state"
 * network queries for the given notifications and decodes their JSON requests. It then pushes
 * again only those whose recorded state differs from the target, merging the pushes into one
 * Boolean result.
 */
package app.inspection

import app.database.StorIoDbClient
import app.model.NotificationModel
import app.model.NotificationNewStateRequestModel
import app.model.NotificationSource
import app.model.NotificationState
import app.storage.NotificationEntity
import app.storage.NotificationNetworkQueryEntity
import com.google.gson.Gson
import rx.Observable

class NotificationRepository(
    private val dbClient: StorIoDbClient,
    private val notificationNetworkQueryRepository: NotificationNetworkQueryRepository
) : ListSyncer() {



    fun getNotificationsByInspection(
        inspectionId: Long,
        state: NotificationState?
    ): Observable<List<NotificationModel>> {
        // With a null state, every notification of the inspection is returned whatever its status;
        // otherwise the status column must equal state.toString().
        val query = if (state != null) {
            dbClient.queryObjects(
                "SELECT notification.* FROM Notification AS notification" +
                    " WHERE notification.inspectionId = ?" +
                    " AND notification.status = ?",
                NotificationEntity::class.java,
                inspectionId,
                state.toString()
            )
        } else {
            dbClient.queryObjects(
                "SELECT notification.* FROM Notification AS notification" +
                    " WHERE notification.inspectionId = ?",
                NotificationEntity::class.java,
                inspectionId
            )
        }

        return query
            .map { it.map { NotificationModel.fromEntity(it) } }
    }

    fun saveNotification(
        notificationModel: NotificationModel,
        state: NotificationState,
        source: NotificationSource,
        offlineMoment: String
    ): Observable<Boolean> {
        // The source is stored as its name string next to the model fields, and offlineMoment is
        // written as given. The result is true once the put completes, whatever the put result
        // says.
        return dbClient.putObject(
            NotificationEntity(
                notificationModel.uuid,
                notificationModel.inspectionId,
                source.toString(),
                null,
                state.toString(),
                offlineMoment,
                notificationModel.type,
                notificationModel.title,
                notificationModel.text,
                notificationModel.objectType
            )
        )
            .map { true }
    }

    fun updateNotificationStates(
        notificationModels: List<NotificationModel>,
        state: NotificationState
    ): Observable<Boolean> {
        // The uuid list is inlined into the IN clause via joinItems, while the query type is
        // passed as a bound argument.
        val notificationUuids = joinItems(
            notificationModels.map { it.uuid }
        )

        return dbClient.queryObjects(
            "SELECT notificationNetworkQuery.* FROM NotificationNetworkQuery AS notificationNetworkQuery" +
                " WHERE notificationNetworkQuery.uuid IN ($notificationUuids)" +
                " AND notificationNetworkQuery.queryType = ?",
            NotificationNetworkQueryEntity::class.java,
            "new_state"
        )
            .flatMap { notificationNetworkQueryEntities ->
                val notificationsForPush = notificationNetworkQueryEntities
                    .mapNotNull {
                        val requestObj = Gson().fromJson(
                            it.queryJsonData,
                            NotificationNewStateRequestModel::class.java
                        )

                        // Example: a stored request whose newState already equals the target is
                        // skipped, so asking twice for the same state pushes nothing the second
                        // time. A notification with no stored "new_state" query is never pushed
                        // here.
                        if (requestObj.newState != state) {
                            requestObj.notificationModel
                        } else {
                            null
                        }
                    }

                val observables = notificationsForPush
                    .map {
                        pushNotification(it, state, NotificationSource.push)
                    }

                // last() needs at least one item, so the empty case returns true directly;
                // otherwise the merged stream waits for every push and emits the value of the
                // final one.
                if (observables.isNotEmpty()) {
                    Observable.merge(observables).last()
                } else {
                    Observable.just(true)
                }
            }
    }

    fun pushNotification(
        notificationModel: NotificationModel,
        state: NotificationState,
        source: NotificationSource
    ): Observable<Boolean> {
        // Wraps the model, target state and source into one request; the Boolean comes from the
        // network query repository.
        return notificationNetworkQueryRepository.updateNotificationState(
            NotificationNewStateRequestModel(
                notificationModel,
                state,
                source
            )
        )
    }
}
