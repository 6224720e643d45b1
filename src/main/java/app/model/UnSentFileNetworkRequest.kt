/*
 * Holds the data for a file request that has not been sent: instruction hash, multi index, capture
 * flags and attached models.
 */
package app.model

data class UnSentFileNetworkRequest (
    val instructionHash: String,
    val multiIndex: Int,
    val fromGallery: Boolean,
    val isPanorama: Boolean?,
    val isScan: Boolean?,
    val fromFrontCamera: Boolean,
    val instructionPostModel: InstructionPost,
    val ghostModel: GhostModel?,
    val phoneStateModel: PhoneStateModel
)
