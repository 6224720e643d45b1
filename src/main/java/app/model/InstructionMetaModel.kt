/*
 * Packages a location, four lists of sensor readings and a mocGps flag for JSON exchange.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * latLon is written under the JSON key "gps", so the Kotlin name and key differ.
 */
data class InstructionMetaModel (
    @SerializedName("gps")
    val latLon: LatLon,

    @SerializedName("accelerometer")
    val accelerometer: List<SensorModel>,

    @SerializedName("magnetic")
    val magnetic: List<SensorModel>,

    @SerializedName("pressure")
    val pressure: List<SensorModel>,

    @SerializedName("light")
    val light: List<SensorModel>,

    @SerializedName("mocGps")
    val mocGps: Boolean
)
