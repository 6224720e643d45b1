/*
 * Carries an inspection id, process hash and offline moment, the moment kept as a plain String.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class InstructionMetaHeadModel (
    @SerializedName("inspectionId")
    val inspectionId: Long,

    @SerializedName("processHash")
    val processHash: String,

    @SerializedName("offlineMoment")
    val offlineMoment: String,
)
