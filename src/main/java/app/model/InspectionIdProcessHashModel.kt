/*
 * Pairs an inspection id with a process hash as one immutable value whose equals and hashCode
 * cover both fields, so it can serve as a map or set key.
 */
package app.model

class InspectionIdProcessHashModel(
    private val inspectionId: Long,
    private val processHash: String
) {

    public fun getInspectionId(): Long {
        return this.inspectionId
    }

    public fun getProcessHash(): String {
        return this.processHash
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InspectionIdProcessHashModel) {
            return false
        }
        val inspectionIdProcessHashModel = other
        return this.inspectionId == inspectionIdProcessHashModel.inspectionId && this.processHash == inspectionIdProcessHashModel.processHash
    }

    override fun hashCode(): Int {
        // Equals inspectionId.hashCode() * 31 + processHash.hashCode(). Long.hashCode xors the
        // high and low 32 bits, so id 1 hashes to 1 and contributes 31.
        return this.processHash.hashCode() + (this.inspectionId.hashCode() * 31)
    }

    override fun toString(): String {
        return "InspectionIdProcessHashModel(inspectionId=" + this.inspectionId + ", processHash=" + this.processHash + ")"
    }
}
