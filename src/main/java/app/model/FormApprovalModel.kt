package app.model

import com.google.gson.annotations.SerializedName

/**
 * Form approval model
 * @property id unique identifier
 * @property groupId grouping ID
 * @property fieldId field identifier
 * @property comment comment
 * @property recommendedValue recommendedValue
 * @property history previous recommended values
 * @property requiredApproval whether approval is required or not
 * @property isRequiredApproval whether approval is required or not, true when unset
 * @property approvalResult field data
 */
data class FormApprovalModel(
    @SerializedName("id") val id: Long,
    @SerializedName("groupId") val groupId: String,
    @SerializedName("fieldId") val fieldId: String,
    @SerializedName("comment") val comment: String,
    @SerializedName("recommendedValue") val recommendedValue: FormApprovalRecommendedValueModel?,
    @SerializedName("history") val history: List<FormApprovalRecommendedValueModel>
) {
    /**
     * Body property, so the generated equals, hashCode and copy ignore it.
     */
    var approvalResult: ProcessHashModel? = null
    /**
     * Unlike setRequiredApprovalValue, this also records the value in requiredApprovalFlag.
     */
    fun setRequiredApproval(value: Boolean) {
        requiredApproval = value
        requiredApprovalFlag = value
    }

    /**
     * Null when the JSON omits "_isRequiredApproval"; isRequiredApproval then reads true.
     */
    @SerializedName("_isRequiredApproval")
    private var requiredApproval: Boolean? = null
    private var requiredApprovalFlag = false
    /**
     * Passing null restores the default, so isRequiredApproval reads true again.
     */
    fun setRequiredApprovalValue(value: Boolean?) {
        requiredApproval = value
    }

    val isRequiredApproval: Boolean
        get() = (requiredApproval ?: true)
}
