/*
 * Drives a single-field approval screen: it shows the field's current value, its recommended value
 * and its history, lets the user pick one of them or enter a custom value, and then commits the
 * choice. onStart renders the screen from fieldModel, so fieldModel must be set beforehand. The
 * select methods rebuild a one-field form and record approvalMode. loadDynamicFields reads the
 * value back from dynamicUI and marks the field as no longer needing approval, on the inspection
 * or on a matching process result. It then saves, posts where needed, commits the approval with
 * the inner inspection id and returns the result through the router.
 */
package app.presenter

import app.filter.SchedulerProvider
import app.inspection.InspectionRepository
import app.inspection.ProcessResultManager as ProcessResultRepository
import app.inspection2.InspectionInteractor
import interactor.ProcessOfflineInteractor as InspectionProcessOfflineRepository
import app.inspection2.InspectionSyncInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.NewInspectionOfflineInteractor
import app.inspection2.PermissionHelper
import app.model.ApprovalCommitPostModel
import app.model.FieldModel
import app.model.FieldValueModel
import app.model.FormApprovalModel
import app.model.FormApprovalRecommendedValueModel
import app.model.GroupModel
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.model.SelectorActivityResult
import app.navigation.FormFieldNavigator
import app.network.PhotoLoader
import app.scan.ui.FormFieldView
import app.util.DateFormatter
import rx.Observable
import java.util.Date

class FormFieldPresenter(private val inspectionInteractor: InspectionInteractor,
                         private val inspectionRepository: InspectionRepository,
                         private val processOfflineInteractor: InspectionProcessOfflineRepository,
                         private val resourceProvider: LocalizedStrings,
                         private val presenterConfiguration: SchedulerProvider,
                         private val newInspectionOfflineInteractor: NewInspectionOfflineInteractor,
                         private val processResultRepository: ProcessResultRepository,
                         dynamicFieldInteractor: InspectionSyncInteractor,
                         imageLoader: PhotoLoader,
                         permissionInteractor: PermissionHelper) : DynamicFieldPresenter<FormFieldView, FormFieldNavigator>(dynamicFieldInteractor, presenterConfiguration, imageLoader, permissionInteractor)
{
    /**
     * Set in loadDynamicFields when a matching process result is found, and read by
     * submitProcessResult as the processModel to post; it stays null otherwise.
     */
    private var selectedProcess: ProcessModel? = null

    var inspectionId: Long = 0
    /**
     * Sent with the approval commit; it starts as "custom", and the selection methods switch it
     * among "custom", "recommended" and "history".
     */
    private var approvalMode: String = "custom"

    /**
     * Wraps a copy of the field in a single visible group and builds the dynamic UI from that
     * group, replacing dynamicUI so that loadDynamicFields collects values from this form. The
     * group id is taken from fieldModel's listener and becomes an empty string when there is no
     * listener.
     */
    private fun showFieldModel(model: FieldModel, disabled: Boolean) {
        val modelCopy = model.copy()
        modelCopy.listener = null

        val formId = fieldModel.listener?.groupId ?: ""
        val formGroupModel = GroupModel(formId, "", 1, "", "", true, true, listOf(modelCopy))

        val formList = listOf(formGroupModel)

        val formBuilder = initDynamicUIWithInspection(formList, 1)

        dynamicUI = formBuilder
        view.showDynamicUI(formBuilder)
        view.setFieldsEnabled(disabled)
    }

    /**
     * Needs fieldModel to be set. The title and current filling are always shown; everything after
     * depends on the listener and is skipped when it is null, so no dynamic form is built in that
     * case.
     */
    override fun onStart() {
        super.onStart()

        view.setTitle(resourceProvider.approval)
        view.setFieldTitle(fieldModel.title)
        view.showCurrentFilling(fieldModel.value?.text)

        view.showApplyRecommended()

        val listener = fieldModel.listener ?: return

        // An empty listener comment falls back to the localized approve text.
        if (listener.comment.isEmpty()) {
            view.setFieldComment(resourceProvider.approve)
        } else {
            view.setFieldComment(listener.comment)
        }

        val recommendedValue = listener.recommendedValue
        // With a recommended value, the form opens prefilled with it and gets true, and the apply
        // button stays disabled until the user picks an option. Without one, the recommended
        // option is hidden and the field's own value is shown with false.
        if (recommendedValue != null) {
            view.disableApplyButton()
            showFieldModel(fieldModel.copy(value = recommendedValue.value), true)
        } else {
            view.hideApplyRecommended()
            showFieldModel(fieldModel, false)
        }

        // History is hidden when it is empty, even if a recommended value exists.
        if (listener.history.isEmpty()) {
            view.hideHistory()
        } else {
            // The history is copied so the recommended value can be inserted first and marked
            // selected without changing listener.history; onApprovalValueSelected uses that flag
            // to tell the recommended entry from history entries.
            val items = listener.history.toMutableList()
            if (recommendedValue != null) {
                recommendedValue.setSelected(true)
                items.add(0, recommendedValue)
            }

            view.showHistory(items)
        }
    }

    /**
     * Rebuilds the form with the recommended value and sets the mode to recommended. When the
     * listener or its recommended value is missing, only the apply button is enabled and the mode
     * stays unchanged.
     */
    fun selectRecommendedValue() {
        view.enableApplyButton()

        val fieldModel = fieldModel
        fieldModel.listener?.let {
            val value = it.recommendedValue
            if (value != null) {
                approvalMode = "recommended"
                showFieldModel(fieldModel.copy(value = value.value), false)
                view.hideApplyRecommended()
            }
        }
    }

    /**
     * Keeps the form already shown and only switches the mode, so the value applied later is
     * whatever the user enters in the current form.
     */
    fun selectCustomValue() {
        view.enableApplyButton()
        approvalMode = "custom"
        view.setFieldsEnabled(false)
    }

    /**
     * The entry marked selected in onStart is the recommended value, so it goes to
     * selectRecommendedValue; any other history entry rebuilds the form with its own value and
     * sets the mode to history.
     */
    fun onApprovalValueSelected(formApprovalRecommendedValueModel: FormApprovalRecommendedValueModel) {
        if (formApprovalRecommendedValueModel.isSelected) {
            selectRecommendedValue()
        } else {
            view.enableApplyButton()
            approvalMode = "history"
            showFieldModel(fieldModel.copy(value = formApprovalRecommendedValueModel.value), false)
        }
    }

    /**
     * Does nothing if there is no listener, no dynamic UI or no collected field; otherwise the
     * first collected field's value is the one saved and committed. After the inspection loads,
     * the path depends on whether the listener carries an approvalResult.
     */
    fun loadDynamicFields() {
        val listener = fieldModel.listener ?: return
        val approvalId = listener.id
        val item = dynamicUI ?: return

        val models = item.collectFields()
        if (models.isEmpty()) {
            return
        }

        val subscription = inspectionInteractor.loadInspectionDynamicModel(inspectionId, isOffline(), processOfflineInteractor)
                .flatMap { inspectionModel ->

                    val formApprovalModels = inspectionModel.getFormApprovals()
                    // Without an approvalResult, every form approval for this group and field is
                    // dropped, and the matching field in formDataList takes the new value and
                    // stops requiring approval.
                    if (listener.approvalResult == null) {
                        val resultFormApprovalModels = mutableListOf<FormApprovalModel>()
                        formApprovalModels.forEach {
                            if (it.groupId != listener.groupId || it.fieldId != listener.fieldId) {
                                resultFormApprovalModels.add(it)
                            }
                        }
                        inspectionModel.setFormApprovals(resultFormApprovalModels)
                        // Each group with a matching id yields its field with the matching
                        // fieldId, or null, which the loop below passes over through safe calls.
                        val fieldModels = inspectionModel.formDataList
                                .filter { it.id == listener.groupId }
                                .map { it.fields.find { it2 -> it2.fieldId == listener.fieldId } }

                        fieldModels.forEach {
                            it?.listener?.setRequiredApproval(false)
                            it?.value = models.first().valueModel
                        }

                        // The order is save the edited inspection, resolve its inner id, commit
                        // the approval with that id and the current timestamp, then map to the
                        // result for the router.
                        return@flatMap inspectionRepository.saveInspectionDetail(inspectionModel)
                                .flatMap { inspectionRepository.resolveInnerInspectionIdWithDefault(inspectionModel.id, inspectionModel.serviceModel.id) }
                                .flatMap { newInspectionOfflineInteractor
                                        .approvalCommit(it, approvalId, ApprovalCommitPostModel(models.first().valueModel, approvalMode), DateFormatter.format(Date())) }
                                .map { SelectorActivityResult(fieldModel.text ?: listener.groupId, listener.fieldId, models.firstOrNull()?.valueModel) }
                    }


                    // Non-null here, because the null case returned above.
                    val approvalResult = listener.approvalResult!!

                    val processResultModel = inspectionModel.processFiles

                    // Picks the result whose hash matches and whose initialized state equals
                    // approvalResult.isOnline; for example, an approval with isOnline true matches
                    // only a result where isInitialized() is true.
                    val resultModel = processResultModel.firstOrNull { it.processHash == approvalResult.processHash && it.isInitialized() == approvalResult.isOnline }
                    if (resultModel != null) {

                        selectedProcess = inspectionModel.processes[resultModel.processType]

                        return@flatMap inspectionRepository.saveInspectionDetail(inspectionModel)
                                .flatMap { inspectionRepository.resolveInnerInspectionIdWithDefault(inspectionModel.id, inspectionModel.serviceModel.id) }
                                .flatMap { innerId ->

                                    resultModel.formData
                                            .find { it.id == listener.groupId }
                                            ?.fields
                                            ?.first { it.fieldId == listener.fieldId }
                                            ?.also { field ->
                                                field.isRequired = false
                                                // models is non-empty at this point, so the field
                                                // always receives the first collected value once the
                                                // group and field are found.
                                                models.firstOrNull()?.also { field.value = it.valueModel }
                                            }

                                    // Every approval entry for this group and field in the process
                                    // result has both required flags cleared.
                                    resultModel.getFormApprovals().filter { it.groupId == listener.groupId && it.fieldId == listener.fieldId }.forEach {
                                        it.setRequiredApproval(false)
                                        it.setRequiredApprovalValue(false)
                                    }

                                    (if (resultModel.isInitialized()) {
                                        // An initialized result saves the inspection again before
                                        // posting; an uninitialized one is first approved through
                                        // the offline interactor. Both paths then post the
                                        // collected values.
                                        inspectionRepository.saveInspectionDetail(inspectionModel).flatMap { submitProcessResult(resultModel, models) }
                                    } else {
                                        processOfflineInteractor.approveForm(inspectionId, isOffline(), resultModel, listener)
                                                .flatMap { submitProcessResult(resultModel, models) }
                                    })
                                            .flatMap {
                                                // Process results are stored again after posting,
                                                // and only then is the approval committed with the
                                                // inner id.
                                                return@flatMap processResultRepository.saveProcessResults(inspectionId, isOffline(), processResultModel)
                                                        .flatMap {
                                                            newInspectionOfflineInteractor
                                                                    .approvalCommit(innerId, approvalId, ApprovalCommitPostModel(models.first().valueModel, approvalMode), DateFormatter.format(Date()))
                                                        }
                                            }
                                            .map { SelectorActivityResult(fieldModel.text ?: listener.groupId, listener.fieldId, models.firstOrNull()?.valueModel) }
                                }
                    } else {
                        // With no matching process result, null is emitted, and the subscriber
                        // ignores it, so the screen stays open.
                        return@flatMap Observable.just<SelectorActivityResult?>(null)
                    }
                }
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({
                    // Errors from any step are only printed; the router is called only for a
                    // non-null result.
                    if (it != null) {
                        router.returnSelectorResult(it)
                    }
                }) { obj: Throwable -> obj.printStackTrace() }
        addSubscription(subscription)
    }

    /**
     * Gets the id to post with: offline it is inspectionId itself, while online the inspection is
     * loaded again so the inner id can be resolved from inspectionId and the service id. The
     * values are then posted for the process given by the result's hash, using selectedProcess.
     */
    private fun submitProcessResult(processResultModel: ProcessResultModel, models: List<FieldValueModel>): Observable<Boolean> {
        return (if (isOffline()) {
            Observable.just(inspectionId)
        } else {
            inspectionInteractor.loadInspectionDynamicModel(inspectionId, isOffline(), processOfflineInteractor)
                    .flatMap { inspectionModel ->
                        return@flatMap inspectionRepository.resolveInnerInspectionIdWithDefault(inspectionId = inspectionId, serviceId = inspectionModel.serviceModel.id)
                    }
        }).flatMap {
            // The groupId is always empty, and processFormValues carries every collected field.
            processOfflineInteractor
                    .postFormForProcess(
                            it,
                            processHash = processResultModel.processHash,
                            processModel = selectedProcess,
                            processResultModel = processResultModel,
                            groupId = "",
                            processFormValues = models)
        }
    }

    /**
     * Must be assigned before onStart or any other method reads it, because reading a lateinit
     * property before assignment throws.
     */
    lateinit var fieldModel: FieldModel

}
