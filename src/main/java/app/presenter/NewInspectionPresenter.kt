/*
 * Shows the call screen for a new inspection action. onStart loads the screen for the request and
 * the action model on the background thread. Back on the observe thread, it fills the title,
 * headings, actions, phone list and main button. The loaded company model and the main button are
 * kept, so a picked action or a phone refresh can move on through navigateTo, while a picked phone
 * is dialled. newInspectionActionModel has to be set before onStart.
 */
package app.presenter

import app.filter.SchedulerProvider
import app.inspection.flow.InspectionFlowController
import app.inspection2.NewInspectionOfflineInteractor
import app.model.ActionModel
import app.model.ButtonModel
import app.model.CompanyModel
import app.model.ContentModel
import app.model.NewInspectionAction
import app.model.NewInspectionRequestModel
import app.model.PhoneNumber
import app.navigation.DialerNavigator
import app.scan.ui.NewInspectionCallView
import com.google.gson.Gson
import com.google.gson.JsonElement

class NewInspectionPresenter(
    private val newInspectionOfflineInteractor: NewInspectionOfflineInteractor,
    private val newInspection2Factory: InspectionFlowController,
    private val requestModel: NewInspectionRequestModel,
    private val presenterConfiguration: SchedulerProvider
) : AbstractInspectionPresenter<NewInspectionCallView, DialerNavigator>(
    newInspection2Factory, presenterConfiguration
) {

    /**
     * lateinit, read by onStart's load, so it must be set first.
     */
    lateinit var newInspectionActionModel: NewInspectionAction
    /**
     * Filled only by a successful load, and both navigation methods read it.
     */
    lateinit var companyModel: CompanyModel

    private var pendingPhoneModel: ButtonModel? = null

    override fun onStart() {
        view.showProgress()
        addSubscription(newInspectionOfflineInteractor.loadInspectionAction(requestModel, newInspectionActionModel)
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe({ result ->
                companyModel = result.companyModel

                val screenModel = result.screenModel
                val actionModels = result.actions

                view.setTitle(screenModel.winName)
                view.setPrimaryTitles(screenModel.priTitle, screenModel.priSubtitle)
                view.setSecondaryTitles(screenModel.secTitle, screenModel.secSubtitle)
                view.showActions(actionModels)
                // Gson maps the raw JSON content onto ContentModel, and only its items reach the
                // view.
                val mainContent: JsonElement? = screenModel.content
                // Content arrives as JSON and is parsed into ContentModel. A null content
                // shows an empty list.
                if (mainContent != null) {
                    val contentModel = Gson().fromJson(mainContent, ContentModel::class.java)
                    view.showPhones(contentModel.items)
                } else {
                    view.showPhones(emptyList())
                }
                val mainButtonModel = screenModel.mainButton
                // Kept even when null, so a load without a main button also clears the earlier one
                // for onPhoneRefresh.
                pendingPhoneModel = mainButtonModel
                if (mainButtonModel != null) {
                    view.showNextButton(mainButtonModel.title)
                } else {
                    view.hideNextButton()
                }
                view.hideProgress()
            }, { throwable ->
                throwable.printStackTrace()
                // On failure only the progress is hidden; titles, actions and lists stay as they
                // were.
                view.hideProgress()
            }))
    }

    fun onActionSelected(actionModel: ActionModel) {
        navigateTo(companyModel, actionModel.leadTo)
    }

    fun onPhoneRefresh() {
        // Copied to a local so the null check holds for the call below.
        val pendingPhoneModel = this.pendingPhoneModel
        if (pendingPhoneModel != null) {
            // The refresh follows the main button's target, and does nothing when the screen had
            // no main button.
            navigateTo(companyModel, pendingPhoneModel.leadTo)
        }
    }

    fun onPhoneSelected(phoneModel: PhoneNumber) {
        router.dialPhone2(phoneModel.phone)
    }
}
