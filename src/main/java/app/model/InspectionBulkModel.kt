/*
 * Gson model bundling an instruction head, an instruction request and a ghost model under the keys
 * head, instruction and ghost.
 */
package app.model

import app.model.request.InstructionMetaRequest
import com.google.gson.annotations.SerializedName

data class InspectionBulkModel(
    @SerializedName("head") val instructionHeadModel: InstructionMetaHeadModel,
    @SerializedName("instruction") val inspectionMetaBulkModel: InstructionMetaRequest,
    @SerializedName("ghost") val ghostModel: GhostModel,
)
