/*
 * Groups an instruction hash, two indexes, capture and phone state, and an optional ghost model.
 */
package app.model

data class VideoInstructionMetaNetworkRequest(
    val instructionHash: String,
    val multiIndex: Int,
    val videoIndex: Int,
    val captureResultModel: CaptureResultModel,
    val phoneStateModel: PhoneStateModel,
    val ghostModel: GhostModel?
)
