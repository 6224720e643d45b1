/*
 * Groups an instruction hash, two indexes, a capture result, a nullable ghost model and phone
 * state. As a data class, its equality compares all six values.
 */
package app.model

data class VideoInstructionNetworkRequest(
    val instructionHash: String,
    val multiIndex: Int,
    val videoIndex: Int,
    val captureResultModel: CaptureResultModel,
    val ghostModel: GhostModel?,
    val phoneStateModel: PhoneStateModel
)
