package app.items

import app.items.ProcessStepPresenter.StepChoiceResultModel
import app.scan.ui.BaseView

/**
 * Everything the step list screen displays: the items, an error, and the end of loading.
 */
interface ItemsView: BaseView {
    fun showItems(items: List<StepChoiceResultModel>)
    fun showError(titleRes: Int, messageRes: Int, message: String)
    fun hideProgress()
}
