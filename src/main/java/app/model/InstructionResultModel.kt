package app.model

import app.field.GroupFormBuilder

/**
 * isRequired and activeAction are var, so a stored instance can change later.
 */
data class InstructionResultModel(
    val index: Int,
    val hash: String,
    val text: String,
    val retakeMessage: String,
    val retakeWarning: Boolean,
    var isRequired: Boolean,
    val files: List<MediaFileModel>,
    val dynamicUI: GroupFormBuilder?,
    val availableActions: List<ResultAction>,
    val optionalActionIsActive: Boolean,
    var activeAction: ResultAction
) {
    enum class ResultAction {
        completed,
        addPhoto,
        reshootStep,
        resume
    }
}
