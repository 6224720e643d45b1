/*
 * Gson-mapped value of one form field, keyed by group and field id. Equality and hash cover both
 * ids plus the nested ValueModel, so two entries match only when their value contents match too.
 */
package app.model

import com.google.gson.annotations.SerializedName

class FieldValueModel(
    @SerializedName("groupId") var groupId: String,
    @SerializedName("fieldId") val fieldId: String,
    @SerializedName("value") var valueModel: ValueModel
) {
    /**
     * The transient mark keeps Gson from writing or reading this flag, and it is left out of
     * equals and hashCode.
     */
    @Transient
    var changed: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FieldValueModel) return false

        if (groupId != other.groupId) return false
        if (fieldId != other.fieldId) return false
        if (valueModel != other.valueModel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + fieldId.hashCode()
        result = 31 * result + valueModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "FieldValueModel(groupId=$groupId, fieldId=$fieldId, valueModel=$valueModel)"
    }
}
