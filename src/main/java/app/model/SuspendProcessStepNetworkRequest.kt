/*
 * Names a step by its hash and carries a SuspendStatusModel for it, compared by both.
 */
package app.model

class SuspendProcessStepNetworkRequest(
        val stepHash: String,
        val suspendStatusModel: SuspendStatusModel) {

    // <editor-fold desc="equals, hashCode, toString">

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuspendProcessStepNetworkRequest) return false

        if (stepHash != other.stepHash) return false
        if (suspendStatusModel != other.suspendStatusModel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stepHash.hashCode()
        // SuspendStatusModel hashes to 1 or 0, so two requests for the same step hash differ by
        // exactly 1 when only manual differs.
        result = 31 * result + suspendStatusModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "SuspendProcessStepNetworkRequest(stepHash=$stepHash, suspendStatusModel=$suspendStatusModel)"
    }
    // </editor-fold>
}
