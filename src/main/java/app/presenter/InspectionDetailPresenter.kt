/*
 * Shows one inspection's dynamic form and uploads the values entered in it. onStart fetches the
 * inspection state and loads its features. It merges the stored process data and main form data
 * with the preset formSections, filters the groups by feature and hands them to the dynamic UI.
 * submitInspection checks the first field error and then blocks, asks for confirmation or uploads.
 * The upload strips the group prefixes, resolves an inner inspection id, posts process values
 * before the main form values and closes the screen on success. inspectionId, selectedFormId and
 * formSections should be set before onStart, and lastModifiedTime is written by onStart and read
 * by the upload.
 */
package app.presenter

import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection.InspectionRepository
import app.inspection2.InspectionFeatureInteractor
import app.inspection2.InspectionInteractor
import app.inspection2.InspectionSyncInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.NewInspectionOfflineInteractor
import app.inspection2.PermissionHelper
import app.model.FormFieldModel
import app.model.GroupModel
import app.model.InspectionDynamicModel
import app.navigation.ResultNavigator2
import app.network.PhotoLoader
import app.scan.ui.InstructionFormView
import rx.Observable
import interactor.ProcessOfflineInteractor
import rx.Subscription
import app.names.*

class InspectionDetailPresenter(
    private val inspectionInteractor: InspectionInteractor,
    private val dynamicFieldInteractor: InspectionSyncInteractor,
    private val processOfflineInteractor: ProcessOfflineInteractor,
    private val presenterConfiguration: SchedulerProvider,
    private val imageLoader: PhotoLoader,
    private val permissionInteractor: PermissionHelper,
    private val resourceProvider: LocalizedStrings,
    private val newInspectionOfflineInteractor: NewInspectionOfflineInteractor,
    private val inspectionRepository: InspectionRepository,
    private val featuresInteractor: InspectionFeatureInteractor
) : DynamicFieldPresenter<InstructionFormView, ResultNavigator2>(
    dynamicFieldInteractor, presenterConfiguration, imageLoader, permissionInteractor
) {
    var inspectionId: Long = 0

    var unsentInspection = false

    var createMode: Boolean = false

    // Set from the loaded detail's serviceModel id in onFeaturesLoaded and used only as the
    // default when no inner inspection id is stored; before the load finishes it is still 0.
    private var lastModifiedTime: Long = 0

    var title: String? = ""

    // Template groups; only entries typed "process" or "main" reach the form, and any other type
    // is dropped in onFeaturesLoaded.
    var formSections: List<FormFieldModel> = emptyList()

    // Compared with processHash to pick the process file whose data fills the process groups and
    // the process that is uploaded.
    var selectedFormId: String = ""

    // In create mode a missing required field blocks submission with a single OK dialog naming it.
    // Otherwise the user may choose to save anyway, and with no error the upload starts at once.
    fun submitInspection() {
        // Null when dynamicUI has not been built, which counts as no error.
        val errorText = dynamicUI?.firstErrorText()
        if (createMode && errorText != null) {
            router.showConfirmDialog(
                title = resourceProvider.warning,
                positiveTitle = resourceProvider.ok,
                message = resourceProvider.group_edit_need_complete_required_field_with_field_name_arg(errorText),
                cancellable = false
            )
        } else if (!createMode && errorText != null) {
            router.showConfirmDialog(
                title = resourceProvider.warning,
                message = resourceProvider.dynamicFormLightRequestField,
                positiveTitle = resourceProvider.saveAndContinue,
                neutralTitle = resourceProvider.cancel,
                positiveAction = { sendUnsentInspections() },
                cancellable = false
            )
        } else {
            sendUnsentInspections()
        }
    }

    // A server error shows its own text, or the generic message if that text is null; every other
    // throwable shows the generic message.
    private fun showError(e: Throwable) {
        val errorTitle = resourceProvider.error
        val defaultMessage = resourceProvider.errorLoadingData
        if (e is ServerErrorException) {
            view.showError(errorTitle, e.getText() ?: defaultMessage)
        } else {
            view.showError(errorTitle, defaultMessage)
        }
    }

    override fun onStart() {
        view.showLoading()
        // The fetch and the feature load run on the background scheduler, and the results arrive
        // on observeThread, where the view is touched.
        val subscription: Subscription =
            inspectionInteractor.fetchInspectionState(inspectionId, isUnsentInspection, processOfflineInteractor)
                .flatMap(this::loadFormFeatures)
                .subscribeOn(presenterConfiguration.backgroungThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(this::onFeaturesLoaded, this::onFeaturesError)
        addSubscription(subscription)
    }

    private fun onFeaturesError(e: Throwable) {
        e.printStackTrace()
        view.hideLoading()
        showError(e)
    }

    // Pairs the detail with its feature names so that the single subscriber receives both.
    data class Result(val inspectionDetailModel: InspectionDynamicModel, val features: List<String>)

    private fun loadFormFeatures(detailModel: InspectionDynamicModel): Observable<Result> {
        return featuresInteractor.loadFeatures(detailModel).map { Result(detailModel, it) }
    }

    private fun onFeaturesLoaded(result: Result) {
        val detail = result.inspectionDetailModel
        val featureList = result.features
        lastModifiedTime = detail.serviceModel.id
        val processFormFields = formSections.filter { it.type == "process" }
        val inspectionFormFields = formSections.filter { it.type == "main" }
        // If no process file has the selected hash, the merge starts from an empty list and the
        // process groups come only from the template.
        var processFormFieldsModified =
            dynamicFieldInteractor.mergeFormFields(
                forms = detail.processFiles.find { it.processHash == selectedFormId }?.formData
                    ?: emptyList(),
                instructionFormField = processFormFields
            )
        val inspectionFormFieldsModified =
            dynamicFieldInteractor.mergeFormFields(
                forms = detail.formDataList,
                instructionFormField = inspectionFormFields
            )
        // Group ids are prefixed so the entered values can be split back by form when sending.
        processFormFieldsModified.forEach { groupFieldModel ->
            val groupId = "process_${groupFieldModel.id}"
            groupFieldModel.id = groupId
            // Every field also gets the prefixed id as its text; for example, group 7 becomes
            // "process_7" for the group and for each of its fields.
            groupFieldModel.fields.forEach { field -> field.text = groupId }
        }
        inspectionFormFieldsModified.forEach { groupFieldModel ->
            val groupId = "inspection_${groupFieldModel.id}"
            groupFieldModel.id = groupId
            groupFieldModel.fields.forEach { field -> field.text = groupId }
        }

        // Process groups are added first, so they come before the main inspection groups in the
        // built form.
        val result = mutableListOf<GroupModel>()
        result.addAll(processFormFieldsModified)
        result.addAll(inspectionFormFieldsModified)
        view.hideLoading()
        // Feature filtering runs after prefixing, so the filtered groups keep their prefixed ids.
        val groupFilteredByFeatures = result.map { inspectionInteractor.filterGroupByFeatures(it, featureList) }
        val formBuilder = initDynamicUIWithInspection(groupFilteredByFeatures, inspectionId, true, true)
        view.showDynamicUi(formBuilder)
        // Only an unsent inspection gets an active apply button; otherwise an apply text is shown.
        if (unsentInspection) {
            view.showApplyButton()
        } else {
            view.showApplyText()
        }
    }

    private fun sendUnsentInspections() {
        view.showLoading()
        val values = getFieldItems()

        // The filtered lists hold the same item objects, so the rename changes them in place, and
        // "process_12" becomes "12". Values whose group id has neither prefix land in neither list
        // and are not uploaded.
        val processFormValues = values.filter { it.groupId.startsWith("process_") }
        processFormValues.forEach { it.groupId = it.groupId.replace("process_", "") }

        val inspectionFormValues = values.filter { it.groupId.startsWith("inspection_") }
        inspectionFormValues.forEach { it.groupId = it.groupId.replace("inspection_", "") }
        // For an unsent inspection its id is used directly. Otherwise the stored inner id is
        // looked up, and 0 means none, so one is resolved with lastModifiedTime as the default.
        val load = if (isUnsentInspection) {
            Observable.just(inspectionId)
        } else {
            inspectionRepository.getInnerInspectionId(inspectionId).flatMap {
                if (it == 0L) {
                    inspectionRepository.resolveInnerInspectionIdWithDefault(inspectionId, lastModifiedTime)
                } else {
                    Observable.just(it)
                }
            }
        }
        // The inspection state is fetched again here rather than reused from onStart, and the
        // process is matched by selectedFormId in that fresh result.
        val uploadProcess = load.flatMap { innerInspectionId ->
            inspectionInteractor.fetchInspectionState(inspectionId, isUnsentInspection, processOfflineInteractor)
                .flatMap { details ->
                    val process = details.processFiles.find { it.processHash == selectedFormId }

                    // The process post is replaced by a single true when the selected process is
                    // missing or has no values; the main form is posted either way.
                    val processAction = if (process != null && processFormValues.isNotEmpty()) {
                        processOfflineInteractor.postFormForProcess(
                            innerInspectionId,
                            process.processHash,
                            details.processes[process.processType],
                            process,
                            "",
                            processFormValues
                        )
                    } else {
                        Observable.just(true)
                    }
                    // concat subscribes to the main form post only after processAction completes.
                    // last() keeps the final emission and maps it to Unit, and it errors if
                    // nothing is emitted.
                    Observable.concat(
                        processAction,
                        newInspectionOfflineInteractor.postFormForNewInspection(
                            innerInspectionId,
                            inspectionFormValues
                        )
                    ).last().map { }
                }
        }
        val subscription = uploadProcess
            .subscribeOn(presenterConfiguration.backgroungThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe(this::onUploadSuccess, this::onUploadError)
        addSubscription(subscription)
    }

    // The Unit parameter matches the mapped upload result; success simply closes the screen.
    private fun onUploadSuccess(s: Unit) {
        router.close()
    }

    private fun onUploadError(e: Throwable) {
        e.printStackTrace()
        showError(e)
    }

    // For an unsent inspection, closing needs confirmation, with confirmAndClose as the abort
    // action; otherwise the screen closes directly.
    fun onCancelClicked() {
        if (unsentInspection) {
            router.showConfirmDialog(
                title = resourceProvider.warning,
                positiveTitle = resourceProvider.abort,
                message = resourceProvider.alertBeforeSelectInspectionToContinue,
                positiveAction = router::confirmAndClose,
                cancellable = true,
                neutralTitle = resourceProvider.cancel,
                neutralAction = null
            )
        } else {
            router.close()
        }
    }
}
