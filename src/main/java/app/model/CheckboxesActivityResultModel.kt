/*
 * Immutable data class pairing a group id and field id with an optional value.
 */
package app.model

data class CheckboxesActivityResultModel(val groupId: String, val fieldId: String, val valueModel: ValueModel?) {
    companion object
}
