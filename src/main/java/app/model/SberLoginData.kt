/*
 * Pairs a flag with an inspection id, compared by both values.
 */
package app.model

class SberLoginData (
        val isSberId: Boolean,
        val inspectionId: Long
){
    // region equals, hashCode, toString
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SberLoginData) return false

        if (isSberId != other.isSberId) return false
        if (inspectionId != other.inspectionId) return false

        return true
    }

    override fun hashCode(): Int {
        // The Boolean hashes as 1 or 0, so true with inspectionId 5 gives 31 * 1 + 5 = 36.
        var result = if (isSberId) 1 else 0
        result = 31 * result + inspectionId.hashCode()
        return result
    }

    override fun toString(): String {
        return "SberLoginData(isSberId=$isSberId, inspectionId=$inspectionId)"
    }
    // endregion
}
