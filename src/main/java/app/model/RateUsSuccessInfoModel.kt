/*
 * Holds a rate-us success record read by Gson, with its time kept as both a number and a text.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Rate us success info model
 */
data class RateUsSuccessInfoModel(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("actionType") val actionType: Int,
    @SerializedName("time") val time: Long,
    @SerializedName("dateTime") val dateTime: String,
) {
    /**
     * An empty companion object lets extension functions be declared on the type itself.
     */
    companion object
}
