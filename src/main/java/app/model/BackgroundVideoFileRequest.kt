/*
 * Value object that bundles an instruction hash, two indexes, a capture result and an optional
 * ghost model, with equality and hashing over all five.
 */
package app.model

class BackgroundVideoFileRequest(
    val instructionHash: String,
    val multiIndex: Int,
    val videoIndex: Int,
    val captureResultModel: CaptureResultModel,
    val ghostModel: GhostModel?
) {
    /**
     * Two requests are equal only when every field matches. The capture and ghost models are
     * compared through their own equals, and two null ghost models count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackgroundVideoFileRequest) return false

        if (instructionHash != other.instructionHash) return false
        if (multiIndex != other.multiIndex) return false
        if (videoIndex != other.videoIndex) return false
        if (captureResultModel != other.captureResultModel) return false
        if (ghostModel != other.ghostModel) return false

        return true
    }

    /**
     * Folds the fields together with the multiplier 31. A null ghostModel adds 0, which matches
     * equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = instructionHash.hashCode()
        result = 31 * result + multiIndex
        result = 31 * result + videoIndex
        result = 31 * result + captureResultModel.hashCode()
        result = 31 * result + (ghostModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BackgroundVideoFileNetworkRequest(instructionHash=$instructionHash, multiIndex=$multiIndex, videoIndex=$videoIndex, captureResultModel=$captureResultModel, ghostModel=$ghostModel)"
    }
}
