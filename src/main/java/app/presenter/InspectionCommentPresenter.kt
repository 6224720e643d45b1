/*
 * Edits one field of an agreement request together with a comment. onStart shows the request's
 * field in a dynamic form with a single group. When an entry was saved earlier for the same field,
 * group and process, its value and comment are filled in. addComment reads the form's first
 * collected value and either updates that entry or appends a new one to
 * makeAgreementDisputeFieldsModels, then tells the router the group changed. Both methods locate
 * the earlier entry through findMatchingRequest. The form built in onStart is kept in the base
 * presenter's dynamicUI, so addComment only finds values after onStart has built it.
 */
package app.presenter

import app.filter.SchedulerProvider
import app.inspection2.InspectionInteractor
import app.inspection2.InspectionSyncInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.PermissionHelper
import interactor.ProcessOfflineInteractor
import app.field.GroupFormBuilder
import app.model.FieldModel
import app.model.FieldValueModel
import app.model.GroupModel
import app.model.InspectionAgreementDisputeFieldsModel
import app.model.MakeAgreementRequestModel
import app.model.ValueModel
import app.navigation.ExitNavigator
import app.network.PhotoLoader
import app.scan.ui.EditFieldView
import app.names.*

class InspectionCommentPresenter(
        private val inspectionInteractor: InspectionInteractor,
        private val presenterConfiguration: SchedulerProvider,
        private val processOfflineInteractor: ProcessOfflineInteractor,
        private val makeAgreementRequestModel: MakeAgreementRequestModel,
        private val dynamicFieldInteractor: InspectionSyncInteractor,
        private val imageLoader: PhotoLoader,
        private val permissionInteractor: PermissionHelper,
        private val resourceProvider: LocalizedStrings
) : DynamicFieldPresenter<EditFieldView, ExitNavigator>(
        dynamicFieldInteractor, presenterConfiguration, imageLoader, permissionInteractor
) {

    var inspectionId: Long = 0

    // An entry matches on three values: the request's current field id, the request's group id,
    // and the process result id, with 0 used when there is no process result. When field is null,
    // the field id is compared against null.
    private fun findMatchingRequest(field: FieldModel?): InspectionAgreementDisputeFieldsModel? =
        makeAgreementRequestModel.makeAgreementDisputeFieldsModels.find {
            it.fieldId == field?.fieldId
                    && it.groupId == makeAgreementRequestModel.groupId
                    && it.processId == (makeAgreementRequestModel.processResultModel?.id ?: 0L)
        }

    fun addComment(commentText: String) {
        val groupFormBuilder = groupFormBuilder()
        // collectFields(true) gathers the form's values, and only the first is used, since the
        // form from onStart holds one field. The result is null when no form was bound or nothing
        // was collected.
        val filledFieldValueModel: FieldValueModel? = groupFormBuilder?.collectFields(true)?.firstOrNull()
        val filledFieldValueModelValueModelValue: ValueModel? = filledFieldValueModel?.valueModel

        // The lookup uses the request's own field model, not the collected value's ids, so it
        // finds the same entry that onStart filled the form from.
        val existingModel: InspectionAgreementDisputeFieldsModel? = makeAgreementRequestModel.fieldModel.let { field ->
            findMatchingRequest(field)
        }

        // An existing entry is overwritten in place, and only when a value was collected. Without
        // a collected value nothing is stored, but the router is still told the group changed.
        if (existingModel != null && filledFieldValueModelValueModelValue != null) {
            existingModel.value = filledFieldValueModelValueModelValue
            existingModel.comment = commentText
        } else if (filledFieldValueModel != null && filledFieldValueModelValueModelValue != null) {
            // A new entry takes the process result id, which is 0 when absent, along with the
            // collected value's own group and field ids and the comment.
            makeAgreementRequestModel.makeAgreementDisputeFieldsModels.add(InspectionAgreementDisputeFieldsModel(
                    makeAgreementRequestModel.processResultModel?.id ?: 0L,
                    filledFieldValueModel.groupId,
                    filledFieldValueModel.fieldId,
                    filledFieldValueModelValueModelValue,
                    commentText
            ))
        }
        router.showGroupChanged()
    }

    override fun onStart() {
        view.setTitle(resourceProvider.getChangeField())
        view.showProgress()
        try {
            val fieldModel = makeAgreementRequestModel.fieldModel
            // retrieve previously added comment
            val model = findMatchingRequest(fieldModel)
            view.setCommentText(model?.comment ?: "")

            fieldModel?.let { field ->

                val currentValue = field.value
                // The hint comes from the field's text before a saved value replaces it. Blank
                // text gives "-", and a null value or null text also ends as "-" through the
                // fallback below.
                val hint = if (currentValue != null && currentValue.text?.isBlank() == true)
                    "-"
                else
                    currentValue?.text
                if (model != null) {
                    // This changes the shared field model itself, so the form is built showing the
                    // previously saved value.
                    field.value = model.value
                }
                view.setFieldTitle(field.title)
                view.setHint(hint ?: "-")
                // The form gets one group: the request's group id, empty texts, and only this
                // field, with 1L passed as the value id.
                val groupFormBuilder = buildGroupForm(
                    listOf(GroupModel(
                            makeAgreementRequestModel.groupId,
                            "",
                            1,
                            "",
                            "",
                            true,
                            true,
                            listOf(field)
                    )),
                    1L
                )
                // Stored as dynamicUI, where addComment's groupFormBuilder() reads it back.
                bindGroupForm(groupFormBuilder)

                view.showGroup(groupFormBuilder)
                // With a null field model this block doesn't run, so no form is shown and this
                // call isn't made.
                view.hideProgress()
            }
        } catch (e: Exception) {
            // Any exception while reading the request or building the form ends on the error
            // screen.
            e.printStackTrace()
            router.showErrorScreen()
        }
    }

    // The dynamic form (DynamicFieldPresenter) under the names used above.
    private fun groupFormBuilder(): GroupFormBuilder? = dynamicUI

    private fun buildGroupForm(groups: List<GroupModel>, valueId: Long): GroupFormBuilder =
        initDynamicUIWithInspection(groups, valueId)

    private fun bindGroupForm(groupFormBuilder: GroupFormBuilder) {
        dynamicUI = groupFormBuilder
    }
}
