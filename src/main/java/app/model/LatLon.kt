/*
 * Holds mutable lat and lon values and an isMock flag that defaults to false.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class LatLon(
    @SerializedName("lat") var lat: Double,
    @SerializedName("lon") var lon: Double,
    @SerializedName("isMock") val isMock: Boolean = false
)
