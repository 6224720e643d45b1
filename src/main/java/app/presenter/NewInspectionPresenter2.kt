/*
 * Shows the start screen for a new inspection. onStart loads screen data for the controller's
 * request and newInspectionActionModel, and onDataLoaded fills the view and keeps the company plus
 * the top and main buttons. The apply methods then navigate through navigateTo with the stored
 * company.
 */
package app.presenter

import app.navigation.DefaultNavigator
import app.scan.ui.ListView
import com.google.gson.Gson
import app.inspection.flow.InspectionFlowController
import app.model.ActionModel
import app.model.ButtonModel
import app.model.CompanyModel
import app.model.InfoContentBlockModel
import app.model.NewInspectionAction
import app.model.NewInspectionInfoContentModel
import app.model.NewInspectionScreenDataModel
import app.filter.SchedulerProvider
import app.inspection2.NewInspectionOfflineInteractor
import javax.inject.Inject

class NewInspectionPresenter2 @Inject constructor(private val newInspection2Factory: InspectionFlowController, private val presenterConfiguration: SchedulerProvider, private val newInspectionOfflineInteractor: NewInspectionOfflineInteractor):
AbstractInspectionPresenter<ListView, DefaultNavigator>(newInspection2Factory, presenterConfiguration) {

    /**
     * Must be assigned before onStart, which reads it; as a lateinit property it throws if read
     * while unset.
     */
    lateinit var newInspectionActionModel: NewInspectionAction

    /**
     * Set only in onDataLoaded, so any apply call that runs before the data arrives throws on this
     * lateinit property.
     */
    private lateinit var companyModel: CompanyModel
    /**
     * Holds the screen's main button, used by applyDraft; activeModel holds the content's top
     * button, used by applyActive.
     */
    private var draftModel: ButtonModel? = null
    private var activeModel: ButtonModel? = null

    private fun onDataLoaded(v: NewInspectionScreenDataModel) {
        companyModel = v.companyModel
        val screenModel = v.screenModel
        val actions = v.actions

        view.setTitle(screenModel.winName)
        view.showPair(screenModel.priTitle, screenModel.priSubtitle)
        view.showItemDetails(screenModel.secTitle, screenModel.secSubtitle)
        view.showPages(actions)

        // content is a JSON string parsed with Gson. A null result takes the else branch, which
        // shows no top button, blank titles and no documents.
        val content = Gson().fromJson(screenModel.content, NewInspectionInfoContentModel::class.java)
        if (content != null) {
            val button = content.topButton
            if (button != null) {
                activeModel = button
                view.showTitle(button.title)
            } else {
                view.showEmpty()
            }

            view.showRenamed(content.preMainButtonTitle, content.preMainButtonSubtitle)
            // only html and image blocks are shown
            val v2 = ArrayList<InfoContentBlockModel>()
            for (v in content.blocks) {
                if ("html" == v.format || "image" == v.format) {
                    v2.add(v)
                }
            }
            view.showDocuments(v2)
        } else {
            view.showEmpty()
            view.showRenamed("", "")
            view.showDocuments(emptyList())
        }

        // Stored even when null, in which case applyDraft does nothing.
        val button2 = screenModel.mainButton
        draftModel = button2
        if (button2 != null) {
            view.showSubtitle(button2.title)
        } else {
            view.refreshList()
        }

        view.hideProgress()
    }

    override fun onStart() {
        super.onStart()
        view.showProgress()
        // Errors are printed and the loading indicator is hidden.
        val subscription = newInspectionOfflineInteractor.loadInspectionAction(newInspection2Factory.requestModel, newInspectionActionModel).subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.observeThread).subscribe({ v -> onDataLoaded(v) }) { e ->
            logError(e)
            view.hideProgress()
        }
        addSubscription(subscription)
    }

    private fun logError(v: Throwable) {
        v.printStackTrace()
    }

    /**
     * Does nothing when the screen had no main button.
     */
    fun applyDraft() {
        draftModel?.let {
            navigateTo(companyModel, it.leadTo)
        }
    }

    /**
     * Does nothing when the content had no top button.
     */
    fun applyActive() {
        activeModel?.let {
            navigateTo(companyModel, it.leadTo)
        }
    }

    fun applyAction(actionModel: ActionModel) {
        navigateTo(companyModel, actionModel.leadTo)
    }
}
