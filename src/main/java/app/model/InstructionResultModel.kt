/*
 * Plain state for one instruction result, holding its files, an optional dynamic form and the
 * actions it offers.
 */
package app.model

import app.field.GroupFormBuilder

data class InstructionResultModel(
    val index: Int,
    val hash: String,
    val text: String,
    val retakeMessage: String,
    val isRetakeWarning: Boolean,
    var isRequired: Boolean,
    val files: List<MediaFileModel>,
    val dynamicUi: GroupFormBuilder?,
    val availableActions: List<ResultAction>,
    val isOptionalActionActive: Boolean,
    var activeAction: ResultAction
) {
    /**
     * activeAction is a var, so after construction it can be switched to another of these four
     * actions.
     */
    enum class ResultAction {
        completed,
        addPhoto,
        reshootStep,
        resume
    }
}
