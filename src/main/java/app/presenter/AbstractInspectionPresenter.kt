/*
 * Turns a company and a lead target into a navigation step. navigateTo asks the flow controller to
 * resolve a NewInspectionAction on the subscribe thread, then hands the result to
 * handleActionModel on the observe thread. handleActionModel maps the action's screenType to one
 * router call, using one table for enabled actions and another for disabled ones. The progress
 * indicator is shown before the request and hidden on both success and error, and the subscription
 * is registered with addSubscription.
 */
package app.presenter

import app.filter.SchedulerProvider
import app.inspection.flow.InspectionFlowController
import app.model.CompanyModel
import app.model.NewInspectionAction
import app.navigation.InspectionNavigator
import app.scan.ui.LoadingView

/**
 * Базовый презентер навигации по действиям новой инспекции
 */
abstract class AbstractInspectionPresenter<V : LoadingView, R : InspectionNavigator>(
    private val newInspectionFactory: InspectionFlowController,
    private val presenterConfig: SchedulerProvider
) : BasePresenter<V, R>() {

    protected fun navigateTo(company: CompanyModel?, leadTo: String) {

        // A null company does nothing: no progress indicator is shown and no request is made.
        if (company != null) {
            view.showProgress()
            val disposable = newInspectionFactory.resolveLeadAction(company, leadTo)
                .subscribeOn(presenterConfig.subscribeThread)
                .observeOn(presenterConfig.observeThread)
                .subscribe({
                    // Navigation happens before hideProgress, so the router call is made while the
                    // indicator is still visible.
                    handleActionModel(it)
                    view.hideProgress()
                }, {
                    // On error the indicator is hidden and the stack trace printed; there is no
                    // navigation and no message to the user.
                    view.hideProgress()
                    it.printStackTrace()
                })
            addSubscription(disposable)
        }
    }

    protected fun handleActionModel(newInspectionActionModel: NewInspectionAction) {
        val screenType = newInspectionActionModel.screenType

        // isEnabled picks which table of screen types applies, so a type listed only in the other
        // branch falls to the empty else and does nothing. For example, "company" only navigates
        // when the action is enabled, and "call" only when it is disabled.
        if (newInspectionActionModel.isEnabled) {
            // Both step types share one screen. The fourth argument is the group step to start
            // at: 1 (people groups) for "step_type_object" and 0 (object groups) for
            // "step_type_service".
            when (screenType) {
                "step_type_object",
                "step_type_service" -> router.openNewInspection(
                    newInspectionActionModel.duration, newInspectionActionModel.isDone,
                    newInspectionActionModel.note, if (screenType == "step_type_object") 1 else 0,
                    newInspectionActionModel.tags, newInspectionActionModel.warnings
                )

                "type_multi_process" -> {
                    // A multi-process action without a step is ignored. The process is opened with
                    // the step's processType and a fixed true flag.
                    val step = newInspectionActionModel.step
                    if (step != null) {
                        router.openProcess(
                            newInspectionActionModel.duration, newInspectionActionModel.isDone,
                            step.processType, true
                        )
                    }
                }

                "type_single_process" -> {
                    // A single-process action without a step is likewise ignored; otherwise the
                    // whole step goes to the tutorial screen.
                    val step = newInspectionActionModel.step
                    if (step != null) {
                        router.openProcessTutorial(
                            newInspectionActionModel.duration, newInspectionActionModel.isDone,
                            step
                        )
                    }
                }

                "type_inspection_detail" -> router.openInspectionDetail(
                    newInspectionActionModel.duration, newInspectionActionModel.isDone
                )

                "company" -> router.openNewInspection2(
                    screenType,
                    newInspectionActionModel
                )

                else -> {}
            }
        } else {

            // Disabled actions open home or one of the new-inspection screens. "chooseService",
            // "unfinishedInspections" and "chooseType" share one call that passes screenType
            // through, so the target screen can tell them apart.
            when (screenType) {
                "sysHome" -> router.openMain()
                "actions" -> router.openNewInspectionAction(newInspectionActionModel)

                "call" -> router.openNewInspectionCall(newInspectionActionModel)
                "info" -> router.openNewInspectionInfo(newInspectionActionModel)
                "chooseService",
                "unfinishedInspections",
                "chooseType" -> router.openNewInspection2(screenType, newInspectionActionModel)

                else -> {}
            }
        }
    }
}
