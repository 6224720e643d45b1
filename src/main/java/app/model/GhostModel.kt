/*
 * Gson-mapped ghost flag tied to an inspection UUID and process UUID; only isGhost is mutable.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class GhostModel(
    @field:SerializedName("isGhost") var isGhost: Boolean,
    @field:SerializedName("inspectionUUID") val inspectionUUID: String,
    @field:SerializedName("processUUID") val processUUID: String
)
