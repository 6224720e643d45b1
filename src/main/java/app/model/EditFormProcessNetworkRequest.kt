/*
 * Bundles a group id with the field values submitted for it, compared by value.
 */
package app.model

class EditFormProcessNetworkRequest(
        val groupId: String,
        val fields: List<FieldValueModel>
) {
    // <editor-fold desc="equals, hashCode, toString">

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditFormProcessNetworkRequest) return false

        if (groupId != other.groupId) return false
        // List equality checks elements one by one in order, so the same values in a different
        // order make two requests unequal.
        if (fields != other.fields) return false

        return true
    }

    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + fields.hashCode()
        return result
    }

    override fun toString(): String {
        return "EditFormProcessNetworkRequest(groupId=$groupId, fields=$fields)"
    }
    // </editor-fold>
}
