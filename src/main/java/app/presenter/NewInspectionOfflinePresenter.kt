/*
 * Loads the offline new-inspection screen data for the flow controller's current request model and
 * the chosen action, then shows its title, subtitles and action list. A picked action is passed to
 * navigateTo together with the loaded company. newInspectionActionModel must be set before
 * onStart.
 */
package app.presenter

import app.filter.SchedulerProvider
import app.inspection.flow.InspectionFlowController
import app.inspection2.NewInspectionOfflineInteractor
import app.model.ActionModel
import app.model.CompanyModel
import app.model.NewInspectionAction
import app.model.NewInspectionScreenDataModel
import app.navigation.InspectionSubflowNavigator
import app.scan.ui.NewInspectionActionView

class NewInspectionOfflinePresenter(private val newInspectionOfflineInteractor: NewInspectionOfflineInteractor,
                                    private val newInspection2Factory: InspectionFlowController,
                                    private val presenterConfiguration: SchedulerProvider,)
    : AbstractInspectionPresenter<NewInspectionActionView, InspectionSubflowNavigator>(newInspection2Factory, presenterConfiguration) {

    lateinit var newInspectionScreenDataModel: NewInspectionScreenDataModel
    lateinit var companyModel: CompanyModel
    lateinit var newInspectionActionModel: NewInspectionAction

    /**
     * Failures are only logged and the progress indicator is hidden, so the lateinit screen fields
     * stay unset.
     */
    override fun onStart() {
        super.onStart()
        view.showProgress()
        var model = newInspection2Factory.requestModel
        var s = newInspectionOfflineInteractor.loadInspectionAction(model, newInspectionActionModel)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(this::onNewInspectionLoaded, this::onLoadError)
        addSubscription(s)
    }

    private fun onNewInspectionLoaded(screenData: NewInspectionScreenDataModel) {
        newInspectionScreenDataModel = screenData
        // Kept for onActionSelected; it stays uninitialized until loading succeeds.
        companyModel = newInspectionScreenDataModel.companyModel
        var model = newInspectionScreenDataModel.screenModel
        view.setTitle(model.winName)
        view.setPrimaryTitles(model.priTitle, model.priSubtitle)
        view.showActions(newInspectionScreenDataModel.actions)
        view.hideProgress()
    }

    private fun onLoadError(e: Throwable) {
        e.printStackTrace()
        view.hideProgress()
    }

    /**
     * Calling this before the load succeeds throws, because companyModel is still uninitialized;
     * the action's leadTo is the navigation target.
     */
    fun onActionSelected(actionModel: ActionModel) {
        navigateTo(companyModel, actionModel.leadTo)
    }
}
