package app.presenter

import app.filter.SchedulerProvider
import app.inspection2.InspectionInteractor
import interactor.ProcessOfflineInteractor as InspectionProcessOfflineRepository
import app.model.FieldModel
import app.model.GroupModel
import app.model.InspectionDynamicModel
import app.model.MakeAgreementRequestModel
import app.model.ProcessResultModel
import app.navigation.AgreementEditNavigator
import app.scan.ui.MakeAgreementFormChangesView

/**
 * Presents the inspection fields that can be changed for the agreement.
 */
class InspectionFormPresenter(
    private val inspectionInteractor: InspectionInteractor,
    private val presenterConfiguration: SchedulerProvider,
    private val processOfflineInteractor: InspectionProcessOfflineRepository,
    private val makeAgreementRequestModel : MakeAgreementRequestModel
) : BasePresenter<MakeAgreementFormChangesView, AgreementEditNavigator>() {
    /** Identifier of the inspection whose fields can be edited. */
    var inspectionId: Long = 0
    /** Flag passed to the inspection request and to the field editor. */
    var showOnlyMandatoryFields: Boolean = false

    /**
     * Loading happens in onResume, not onStart.
     */
    override fun onStart() {}

    /**
     * Shows the number of changed fields and reloads the inspection form.
     */
    override fun onResume() {
        // update count of the changed fields
        val changedFieldsCount = makeAgreementRequestModel.makeAgreementDisputeFieldsModels.size
        // The count comes from the shared request model, so edits made on the field editor screen
        // show up on return.
        view.showChangesCount(changedFieldsCount)
        if (changedFieldsCount > 0) {
            view.showChangesButton()
        } else {
            view.hideChangesButton()
        }
        // load new data
        val subscription = inspectionInteractor.fetchInspection(inspectionId, showOnlyMandatoryFields, processOfflineInteractor)
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe(::onInspectionLoaded, ::loadError)
        addSubscription(subscription)
    }

    /**
     * Stores the selected field context inside the request model and opens the
     * field editor screen.
     */
    fun openField(fieldModel: FieldModel, groupModel: GroupModel, processResultModel: ProcessResultModel?) {
        // The route carries only the id and the flag. The selected field, group and process result
        // travel through the shared request model.
        makeAgreementRequestModel.fieldModel = fieldModel
        makeAgreementRequestModel.processResultModel = processResultModel
        makeAgreementRequestModel.groupId = groupModel.id
        router.openAgreementEditField(inspectionId, showOnlyMandatoryFields)
    }

    /** Navigates back to the previous screen. */
    fun goBack() {
        router.closeScreen()
    }

    /**
     * Displays the inspection form using only the groups with visible fields
     * together with the changes stored in the request model.
     */
    private fun onInspectionLoaded(inspectionModel: InspectionDynamicModel) {
        // If the inspection has no agreement data, nothing is shown.
        val makeAgreementModel = inspectionModel.makeAgreement ?: return
        val agreementFileModel = makeAgreementModel.fileModel
        /*Here get the Changes Exp model*/
        val formChangesModel = makeAgreementModel.formChangesModel
        // A row is kept only if it is visible and has at least one visible field.
        val formData = inspectionModel.formDataList
            .filter { it.isVisible }
            .filter { row -> row.fields.any { it.isVisible } }
        // A process file is kept when some form entry has a visible field and some entry is
        // visible. These need not be the same entry.
        val processFiles = inspectionModel.processFiles
            .filter { it.formData.any { process -> process.fields.any { field -> field.isVisible } } }
            .filter { it.formData.any { process -> process.isVisible } }
        view.showFormChanges(
            formChangesModel.winName,
            formChangesModel.changeButton,
            formChangesModel.mainButton,
            agreementFileModel.text,
            formData,
            processFiles,
            makeAgreementRequestModel.makeAgreementDisputeFieldsModels
        )
    }

    /**
     * Logs loading failures raised while fetching the inspection data required for
     * the form presentation.
     */
    private fun loadError(t: Throwable) {
        // Failures are only printed, and the view keeps its previous content.
        t.printStackTrace()
    }
}
