package app.model

import com.google.gson.annotations.SerializedName

/**
 * appUpdate is read into the AppUpdateType enum; appUpdateLink stays a raw string.
 */
data class AppUpdateModel (
    @SerializedName("appUpdate")
    val appUpdate: AppUpdateType,
    @SerializedName("appUpdateLink")
    val appUpdateLink: String
)
