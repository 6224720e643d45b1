/*
 * Wraps an InstructionMetaModel so Gson writes it under the JSON key meta.
 */
package app.model.request

import app.model.InstructionMetaModel
import com.google.gson.annotations.SerializedName

data class InstructionMetaRequest(
    @SerializedName("meta")
    val instructionMetaModel: InstructionMetaModel,
)
