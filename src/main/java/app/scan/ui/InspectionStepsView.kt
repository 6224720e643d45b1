package app.scan.ui

import app.model.StepModel

/**
 * Step selection screen: the steps with check boxes, and the content, progress and error states,
 * only one of which shows at a time.
 */
interface InspectionStepsView : BaseView {
    fun showSteps(items: MutableList<StepModel>)
    fun showContent()
    fun showProgress()
    fun showError(title: String, text: String)
    fun showMessage(message: String)
}
