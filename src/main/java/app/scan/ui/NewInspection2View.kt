package app.scan.ui

import app.model.ActionModel
import app.model.CompanyModel
import app.model.InspectionModel
import app.model.InsureTypeModel
import app.model.ItemInfo

/**
 * The start of a new inspection: one of the company / insure type / service choices as radio
 * items, or the list of unfinished inspections; the chosen company and insure type above; the
 * screen's texts, actions and next button.
 */
interface NewInspection2View : LoadingView {
    fun showTitle(text: String)
    fun setDescription(text: String)
    fun showRadioItems(items: List<ItemInfo>, selectedId: Long, showIcons: Boolean)
    fun showInspections(text: String, inspections: List<InspectionModel>)
    fun showInsureType(insureTypeModel: InsureTypeModel)
    fun hideInsureType()
    fun showCompany(companyModel: CompanyModel)
    fun hideCompany()
    fun showSecondaryText(title: String, subtitle: String)
    fun hideSecondaryText()
    fun showActions(actions: List<ActionModel>)
    fun showMarginAfterActions()
    fun hideTopLayout()
    fun showNextButton()
    fun hideNextButton()
    fun setNextButtonText(text: String)
}
