/*
 * View contract for the steps screen: shows the step list, progress against a maximum with text,
 * or a loading state.
 */
package app.items

import app.items.ProcessStepPresenter.StepChoiceResultModel
import app.scan.ui.BaseView

interface ItemsView: BaseView {
    fun showSteps(stepChoiceResultModels: List<StepChoiceResultModel>)
    fun showProgress(progress: Int, max: Int, progressText: String)
    fun showLoading()
}
