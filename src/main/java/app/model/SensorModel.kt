/*
 * Gson reading whose time defaults to the current epoch milliseconds when it is constructed in
 * Kotlin.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class SensorModel(
    @SerializedName("value") val value: String,
    @SerializedName("time") val time: Long = Date().time,
)
