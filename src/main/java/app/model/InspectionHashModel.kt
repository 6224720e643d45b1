/*
 * Pairs an inspection id with a hash string as an immutable value whose equality and hash code
 * depend on both fields together.
 */
package app.model

/**
 * Two instances with the same id but different hash strings are unequal.
 */
class InspectionHashModel(val inspectionId: Long, val hash: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InspectionHashModel) return false

        if (inspectionId != other.inspectionId) return false
        if (hash != other.hash) return false

        return true
    }

    override fun hashCode(): Int {
        var result = inspectionId.hashCode()
        result = 31 * result + hash.hashCode()
        return result
    }

    override fun toString(): String {
        return "InspectionHashModel(inspectionId=$inspectionId, hash=$hash)"
    }


}
