package app.scan.ui

import app.model.StatusModel

/**
 * The inspection filter screen (FilterFragment): statuses to tick, and brand, model, year, owner
 * and period fields, each shown either as its prompt button or, once set, as its value.
 */
interface FilterView : BaseView {
    fun showProgress()
    fun showContent()
    fun showNetworkError()
    fun showStatuses(statusList: List<StatusModel>, selectedId: Set<Long>)
    fun showStartInspectionButton()
    fun showFinishInspectionButton()
    fun showNameButton()
    fun showYearPrompt()
    fun showCarBrandButton()
    fun showModelPrompt()
    fun showStartInspectionNotButton()
    fun showFinishInspectionNotButton()
    fun showNameNotButton()
    fun showYearDescription(descriptionText: String)
    fun showBrandDescription(descriptionText: String)
    fun showModelDescription(descriptionText: String)
    fun hideModelLayout()
    fun showModelLayout()
    fun setFinishInspectionDate(text: String)
    fun setModel(text: String)
    fun showAutoYearLayout()
    fun hideAutoYearLayout()
    fun setName(text: String?)
    fun setAutoStartYear(text: String)
    fun setStartInspectionDate(text: String)
    fun setBrand(text: String)
}
