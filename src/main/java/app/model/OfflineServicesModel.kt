package app.model

import com.google.gson.annotations.SerializedName

/**
 * offline service model
 * @property insureServicesOffline insure services offline
 * @property statuses statuses
 */
data class OfflineServicesModel(
    @SerializedName("hasMore") val hasMore: Boolean,
    @SerializedName("fullProgress") val fullProgress: ProgressModel,
    @SerializedName("restWeight") val restWeight: ProgressModel,
    @SerializedName("transferWeight") val transferWeight: ProgressModel,
    @SerializedName("lastStamp") val lastStamp: String,
    @SerializedName("deprecatedIds") val deprecatedIds: List<Long>,
    @SerializedName("lastUpdated") val lastUpdated: Long,
    @SerializedName("insureServicesOffline") val insureServicesOffline: List<InsureServicesOfflineModel>,
    @SerializedName("changed") val changed: Boolean,
    @SerializedName("statuses") val statuses: Map<String, SimpleStatusModel>
)
