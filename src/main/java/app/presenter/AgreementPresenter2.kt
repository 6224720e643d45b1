/*
 * Loads the inspection's status when the screen starts. If the inspection carries agreement data
 * and is in the client-agreement status, it fills the view with the agreement texts and file;
 * otherwise the content stays hidden. setInspectionId and setOffline must be called before
 * onStart, because the load reads those fields. The loaded agreement is kept for
 * showAgreementPreview. The feedback and sign actions open the agreement type screen with the same
 * id and offline flag plus a type string.
 */
package app.presenter

import app.navigation.AgreementTypeNavigator
import app.scan.ui.MakeAgreementView as AgreementView
import app.model.MakeAgreement
import app.model.MakeAgreementRequestModel
import app.model.StatusModel
import app.filter.SchedulerProvider
import app.inspection2.InspectionInteractor
import interactor.ProcessOfflineInteractor
import app.names.*

/**
 * Presents the agreement preview and navigation options.
 */
class AgreementPresenter2(
    private val presenterConfiguration: SchedulerProvider,
    private val inspectionInteractor: InspectionInteractor,
    private val processOfflineInteractor: ProcessOfflineInteractor,
    private val makeAgreementRequestModel: MakeAgreementRequestModel
) : BasePresenter<AgreementView, AgreementTypeNavigator>() {

    // Stays 0 and false until setInspectionId and setOffline are called, and both are passed to
    // every load and route.
    private var inspectionId = 0L
    private var isOffline = false
    // Assigned only when a loaded inspection has agreement data; showAgreementPreview relies on
    // this having happened.
    private lateinit var makeAgreement: MakeAgreement

    override fun onStart() {
        // The request model is cleared before each load, so every start begins from a fresh
        // request.
        makeAgreementRequestModel.reset()
        // The status update runs on the subscribe thread and view calls run on the observe thread;
        // the subscription is registered through addSubscription.
        addSubscription(inspectionInteractor
            .updateInspectionStatus(inspectionId, isOffline, processOfflineInteractor)
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe({ inspection ->
                view.hideContent()
                // A null agreement leaves the content hidden, since hideContent has already run.
                inspection.makeAgreement?.let {
                    makeAgreement = it
                    // The agreement is stored for any status, but it is shown only when the status
                    // value equals clientAgreementStatus.
                    if (inspection.status.value == StatusModel.clientAgreementStatus) {
                        view.showAgreement(
                            makeAgreement.prepareModel.winName,
                            makeAgreement.prepareModel.title,
                            makeAgreement.prepareModel.subtitle,
                            makeAgreement.prepareModel.switchLabel,
                            makeAgreement.prepareModel.changeButton,
                            makeAgreement.prepareModel.changeHint,
                            makeAgreement.prepareModel.mainButton,
                            makeAgreement.fileModel
                        )
                    }
                }
            }, { handleError(it) }))
    }

    private fun handleError(e: Throwable) {
        // A loading error leaves the preview hidden.
        view.hideContent()
    }

    fun onSwitchChanged(checked: Boolean) {
        // Checked enables the main button and unchecked enables the change button; nothing here
        // disables the other one.
        if (checked) view.enableMainButton() else view.enableChangeButton()
    }

    fun openFeedbackScreen() {
        router.openAgreementType(inspectionId, isOffline, "extra_type_feedback")
    }

    fun showAgreementPreview() {
        makeAgreement.let {
            // Only the file model's enabled value is handed to the router's openLink.
            router.openLink(it.fileModel.enabled)
        }
    }

    fun openSignScreen() {
        router.openAgreementType(inspectionId, isOffline, "extra_type_sign")
    }

    fun setInspectionId(id: Long) {
        inspectionId = id
    }

    fun setOffline(offline: Boolean) {
        isOffline = offline
    }
}
