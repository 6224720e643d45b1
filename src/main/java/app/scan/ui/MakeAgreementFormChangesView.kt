package app.scan.ui

import app.model.GroupModel
import app.model.InspectionAgreementDisputeFieldsModel
import app.model.ProcessResultModel

/**
 * The changeable fields of an agreement (MakeAgreementFormChangesActivity, InspectionFormPresenter):
 * the inspection forms and process results with the disputed values, the number of changes and
 * the footer with the main button, shown while there are changes.
 */
interface MakeAgreementFormChangesView : BaseView {
    fun showContent()
    fun hideContent()
    fun showCounter(count: Int)
    fun showForms(
        winName: String,
        changeButton: String,
        mainButton: String,
        fileName: String,
        inspectionForms: MutableList<out GroupModel>,
        processResults: MutableList<ProcessResultModel>,
        makeAgreementDisputeFieldsModels: MutableList<out InspectionAgreementDisputeFieldsModel>
    )

    // InspectionFormPresenter's names for the members above.
    fun showChangesCount(count: Int) = showCounter(count)
    fun showChangesButton() = showContent()
    fun hideChangesButton() = hideContent()
    fun showFormChanges(
        winName: String,
        changeButton: String,
        mainButton: String,
        fileName: String,
        inspectionForms: List<GroupModel>,
        processResults: List<ProcessResultModel>,
        makeAgreementDisputeFieldsModels: MutableList<InspectionAgreementDisputeFieldsModel>
    ) = showForms(winName, changeButton, mainButton, fileName, inspectionForms.toMutableList(), processResults.toMutableList(), makeAgreementDisputeFieldsModels)
}
