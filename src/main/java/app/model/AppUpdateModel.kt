package app.model

import com.google.gson.annotations.SerializedName

/**
 * appUpdate is read into the RequirementStatus enum; appUpdateLink stays a raw string.
 */
data class AppUpdateModel (
    @SerializedName("appUpdate")
    val appUpdate: RequirementStatus,
    @SerializedName("appUpdateLink")
    val appUpdateLink: String
)
