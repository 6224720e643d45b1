/*
 * Wraps an overall comment and a list of disputed field entries into a JSON body keyed "comment"
 * and "fields".
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Both properties are private, so after construction they are reachable only through
 * serialization, equals, hashCode and toString.
 */
class InspectionAgreementDisputePostModel (
    @field:SerializedName("comment")
    private val comment: String,
    @field:SerializedName("fields")
    private val fields: List<InspectionAgreementDisputeFieldsModel>
){
    // <editor-fold desc="equals, hashcode, toString">

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InspectionAgreementDisputePostModel) return false

        if (comment != other.comment) return false
        // Compares the entries in order using InspectionAgreementDisputeFieldsModel.equals.
        if (fields != other.fields) return false

        return true
    }

    override fun hashCode(): Int {
        var result = comment.hashCode()
        result = 31 * result + fields.hashCode()
        return result
    }

    override fun toString(): String {
        return "InspectionAgreementDisputePostModel(comment=$comment, fields=$fields)"
    }

    // </editor-fold>
}
