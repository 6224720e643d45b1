/*
 * Builds a dynamic form for one category of inspection groups, fills it with values the navigator
 * already holds for that category, and saves the collected values offline before returning to the
 * group list. onStart shows loading and calls loadFields, which renders the form and schedules one
 * second pass 100 ms later that hides the loading indicator. Cancel either stores the current
 * values in the navigator and goes back, or asks for confirmation first. Save goes straight to the
 * offline interactor unless the form reports an error, in which case the user confirms first.
 */
package app.presenter

import android.os.Handler
import app.domain.error.OutdatedVersionException
import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.InspectionSyncInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.NewInspectionOfflineInteractor
import app.inspection2.PermissionHelper
import app.model.FieldValueModel
import app.model.GroupModel
import app.navigation.NewInspectionNavigator
import app.network.PhotoLoader
import app.scan.ui.FieldsView

class InspectionFieldsPresenter(
    private val presenterConfiguration: SchedulerProvider,
    private val newInspectionOfflineInteractor: NewInspectionOfflineInteractor,
    private val dynamicFieldInteractor: InspectionSyncInteractor,
    private val imageLoader: PhotoLoader,
    private val permissionInteractor: PermissionHelper,
    private val resourceProvider: LocalizedStrings
) : DynamicFieldPresenter<FieldsView, NewInspectionNavigator>(dynamicFieldInteractor, presenterConfiguration, imageLoader, permissionInteractor) {

    /**
     * Only "object" and "people" select groups; any other value yields an empty form.
     */
    var mode: String = ""
    var page: Int = 0
    var items: List<GroupModel> = emptyList()

    var objectId: Long = 0
    var enabled: Boolean = false

    private var filteredItems: List<GroupModel> = emptyList()
    var objectCodes = emptyList<String>()
    var peopleCodes = emptyList<String>()

    // When layout is true, the form is rebuilt once more shortly after it is shown
    private fun loadFields(layout: Boolean = true) {
        filteredItems =
            when(mode) {
                "object" -> items.filter { objectCodes.contains(it.id) }
                "people" -> items.filter { peopleCodes.contains(it.id) }
                else -> emptyList()
            }
        val existFields = router.getFieldsByCategory(mode)
        for(field in existFields) {
            // Matches groups by id to the stored field's groupId; fields.first throws
            // NoSuchElementException, outside the try below, if a matched group lacks that
            // fieldId.
            val group = filteredItems.filter { it.id == field.groupId }.map { it.fields }

            for(fields in group) {
                val essentialField = fields.first { it.id == field.fieldId }
                essentialField.value = field.valueModel
            }
        }

        val form = initDynamicUIWithInspection(filteredItems, objectId, true, true)

        // Only showing the form and scheduling the second pass are guarded; exceptions from them
        // become a reason dialog.
        try {
            view.showFields(form)
            if (layout)
                // Handler() binds to the calling thread's looper; the second pass passes false, so
                // it does not schedule another.
                Handler().postDelayed({ reloadFields() }, 100)
        } catch (e: Exception) {
            e.printStackTrace()
            if(e is OutdatedVersionException) {
                router.showReasonDialog(e.getTitle(), e.getDescription(), false)
            } else {
                router.showReasonDialog(resourceProvider.error,
                    resourceProvider.newInspectionFormUnknownErrorWhenBuildUi, false)
            }
        }
    }

    private fun reloadFields() {
        loadFields(false)
        view.hideLoading()
    }

    fun confirmCancel() {
        // Saving and popping happen for any mode except "object", and except "people" when no item
        // has category "object"; those two cases get the confirm dialog instead.
        if (mode != "object" && !(mode == "people" && items.none { it.category == "object" }))  {
            val form = dynamicUI

            val data = form?.collectFields() ?: emptyList()
            router.updateCategoryFields(mode, data)
            router.popBackStack()
        } else {
            router.showConfirmDialog(resourceProvider.warning, resourceProvider.newInspectionFormInputedDataUnsavedCancelEdit,
                resourceProvider.newInspectionFormYesCancel, {
                // A positive objectId reopens that inspection's detail; otherwise the inspection
                // is reloaded.
                if(objectId > 0)
                    router.openInspectionDetail(objectId, enabled)
                else
                    router.reloadInspection()
            },  false, resourceProvider.newInspectionFormNoContinue)
        }

    }

    fun saveWithConfirmation() {
        val form = dynamicUI
        val err = form?.firstErrorText()

        // No validation error means saving right away; otherwise the user may still choose to save
        // the form as it is.
        if (err == null) {
            saveOffline()
            return
        }

        view.hideLoading()

        router.showConfirmDialog(resourceProvider.warning,
            resourceProvider.process_result_request_field_label,
            resourceProvider.saveAndContinue,
            { runSave() }, false, resourceProvider.cancel
        )
    }


    override fun onStart() {
        super.onStart()
        view.showLoading()
        loadFields()
    }

    private fun runSave() {
        saveOffline()
    }

    private fun saveOffline() {
        view.showLoading()
        val form = dynamicUI
        // With no form built yet, an empty list is posted.
        val data = form?.collectFields() ?: emptyList()
        postFormForNewInspection(objectId, data)
    }

    private fun postFormForNewInspection(objectId: Long, fields: List<FieldValueModel>) {
        val sub = newInspectionOfflineInteractor.postFormForNewInspection(objectId, fields)
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe({onSaveSuccess(fields, it)}, {onSaveError(it)})
        addSubscription(sub)
    }

    /**
     * The Boolean result is not checked; any success updates the navigator and shows the groups
     * again.
     */
    private fun onSaveSuccess(valueFields: List<FieldValueModel>, b: Boolean) {
        router.updateCategoryFields(mode, valueFields)
        router.showGroups(objectId, enabled, items, page)
    }

    private fun onSaveError(it: Throwable) {
        view.hideLoading()
        it.printStackTrace()
        showError(it)
    }

    private fun showError(it: Throwable) {
        val title = resourceProvider.error
        val error = resourceProvider.errorLoadingData

        if(it is ServerErrorException) {
            // A server error with null text falls back to the generic loading message.
            router.showReasonDialog(title, it.getText() ?: error)
        } else {
            router.showReasonDialog(title, error)
        }
    }

    fun hideLoading() {
        view.hideLoading()
    }
}
