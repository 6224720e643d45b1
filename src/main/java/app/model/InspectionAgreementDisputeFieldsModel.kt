/*
 * Describes one disputed form field for JSON: the process, group and field it belongs to, the
 * disputed value and a comment.
 */
package app.model

import com.google.gson.annotations.SerializedName

class InspectionAgreementDisputeFieldsModel(
    @field:SerializedName("processId")
    val processId: Long,
    @field:SerializedName("groupId")
    val groupId: String,
    @field:SerializedName("fieldId")
    val fieldId: String,
    @field:SerializedName("value")
    var valueModel: ValueModel,
    @field:SerializedName("comment")
    var comment: String
){
    // <editor-fold desc="equals, hashCode, toString">

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InspectionAgreementDisputeFieldsModel) return false

        // processId, groupId and fieldId are fixed, but valueModel and comment are var and also
        // feed hashCode, so edit those two only while the object is not a key in a hash set or
        // map.
        if (processId != other.processId) return false
        if (groupId != other.groupId) return false
        if (fieldId != other.fieldId) return false
        if (valueModel != other.valueModel) return false
        if (comment != other.comment) return false

        return true
    }

    override fun hashCode(): Int {
        // processId is a Long, so its hash folds its upper and lower 32 bits together; 5L hashes
        // to 5.
        var result = processId.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + fieldId.hashCode()
        result = 31 * result + valueModel.hashCode()
        result = 31 * result + comment.hashCode()
        return result
    }

    override fun toString(): String {
        return "InspectionAgreementDisputeFieldsModel(processId=$processId, groupId=$groupId, fieldId=$fieldId, valueModel=$valueModel, comment=$comment)"
    }
    // </editor-fold>
}
