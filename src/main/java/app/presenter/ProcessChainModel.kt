package app.presenter

import app.field.GroupFormBuilder
import app.model.ProcessResultModel

/**
 * One list row; dynamicUI comes from cached form data, or is null when there is none.
 */
data class ProcessChainModel(
    val processResultModel: ProcessResultModel,
    val dynamicUI: GroupFormBuilder?,
    val descriptionText: String,
    val notPossibleFeatureExists: Boolean,
    val mainPhotoUrl: String?,
    val name: String,
    val processButtonText: String,
    val retakeText: String,
    val buttonStyle: ButtonStyle
)
