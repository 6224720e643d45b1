/*
 * Start and end of a period, each a mutable string under its JSON key.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class PeriodModel(
    @SerializedName("start") var start: String,
    @SerializedName("end") var end: String,
)
