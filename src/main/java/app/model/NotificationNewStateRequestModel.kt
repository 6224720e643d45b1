/*
 * Pairs a notification with its new state and the source of the change, under the Gson keys
 * notification, newState and source.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class NotificationNewStateRequestModel(
    @SerializedName("notification") val notificationModel: NotificationModel,
    @SerializedName("newState") val newState: NotificationState,
    @SerializedName("source") val source: NotificationSource
)
