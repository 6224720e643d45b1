/*
 * Holds a group id and field id plus an optional ValueModel, compared by value.
 */
package app.model

data class SelectorActivityResult(
    val groupId: String,
    val fieldId: String,
    val valueModel: ValueModel?
) {
    override fun toString(): String {
        return "SelectorActivityResultModel(groupId=$groupId, fieldId=$fieldId, valueModel=$valueModel)"
    }
}
