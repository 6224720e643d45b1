package app.model

import com.google.gson.annotations.SerializedName

/**
 * JSON keys differ from property names; rename properties freely, never keys.
 */
data class InspectionBulkModel(
    @SerializedName("head") val instructionHeadModel: InstructionHeadModel,
    @SerializedName("instruction") val inspectionMetaBulkModel: InspectionMetaBulkModel,
    @SerializedName("ghost") val ghostModel: GhostModel,
)
