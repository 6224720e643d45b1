package app.presenter

import app.field.GroupFormBuilder
import app.model.ProcessResultModel

/**
 * One list row; dynamicUi comes from cached form data, or is null when there is none.
 */
data class ProcessChainModel(
    val processResultModel: ProcessResultModel,
    val dynamicUi: GroupFormBuilder?,
    val descriptionText: String,
    val notPossibleFeatureExists: Boolean,
    val mainPhotoUrl: String?,
    val name: String,
    val processButtonText: String,
    val retakeText: String,
    val buttonStyle: ButtonStyle
)
