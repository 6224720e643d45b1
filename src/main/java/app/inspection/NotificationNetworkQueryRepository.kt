/*
 * Keeps a local queue of notification requests in the NotificationNetworkQuery table.
 * getPendingNetworkQueries reads unsent rows joined to their Notification and turns each into an
 * InspectionStep through the factory, passing this repository along; markQuerySent flags one row
 * as sent; updateNotificationState enqueues a new_state request built from the incoming model.
 */
package app.inspection

import app.database.StorIoDbClient
import app.inspection.step.InspectionStep
import app.inspection.step.InspectionStepFactory
import app.model.NotificationNewStateRequestModel
import app.storage.NotificationNetworkQueryEntity
import app.util.DateFormatter
import com.google.gson.Gson
import rx.Observable
import java.util.Date

class NotificationNetworkQueryRepository(
        private val dbClient: StorIoDbClient,
        private val networkQueryExecutorFactory: InspectionStepFactory
) : ListSyncer() {


    /**
     * Only queries whose uuid matches an existing Notification row and whose isSent is 0 are
     * returned; entries for which the factory returns null are dropped.
     */
    fun getPendingNetworkQueries(notificationRepository: NotificationRepository): Observable<List<InspectionStep>> {
        return dbClient.queryObjects(
                "SELECT notificationNetworkQuery.*" +
                        " FROM Notification AS notification" +
                        " INNER JOIN NotificationNetworkQuery AS notificationNetworkQuery ON notificationNetworkQuery.uuid = notification.uuid" +
                        " WHERE notificationNetworkQuery.isSent = 0",
                NotificationNetworkQueryEntity::class.java)
                .map { list ->
                    val networkQueries = mutableListOf<InspectionStep>()
                    list.forEach {
                        networkQueryExecutorFactory.createNotificationStep(
                                it, notificationRepository, this)?.let { it1 -> networkQueries.add(it1) }
                    }
                    networkQueries
                }
    }

    fun markQuerySent(notificationNetworkQueryEntity: NotificationNetworkQueryEntity): Observable<Boolean> {
        // Mutates the passed entity before the put, so the caller's object also reads isSent 1
        // afterwards; the put result is discarded and true emitted.
        notificationNetworkQueryEntity.isSent = 1
        return dbClient.putObject(
                notificationNetworkQueryEntity)
                .map {
                    true
                }
    }

    fun updateNotificationState(notificationNewStateRequestModel: NotificationNewStateRequestModel): Observable<Boolean> {
        val notification = notificationNewStateRequestModel.notificationModel
        // The whole request model is serialised with Gson as the payload, typed new_state and
        // stamped with the current formatted date.
        return dbClient.putObject(
                NotificationNetworkQueryEntity.create(notification.uuid,
                        "new_state",
                        Gson().toJson(notificationNewStateRequestModel),
                        DateFormatter.format(Date()), 0, 1, 1))
                .map { true }
    }

}
