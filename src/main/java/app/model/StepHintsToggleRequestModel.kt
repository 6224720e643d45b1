/*
 * Immutable Gson-mapped body carrying a service UUID and whether step hints are enabled.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class StepHintsToggleRequestModel(
    @SerializedName("serviceUUID") val serviceUUID: String,
    @SerializedName("hintsEnabled") val hintsEnabled: Boolean
)
