/*
 * Shows and submits one form group of an inspection. Callers set inspectionId and selectedName
 * before onStart. onStart picks the sync interactor from isInspectionStarted, then loads the
 * inspection detail with its feature list and renders only the form whose id equals selectedName,
 * filtered by those features. Confirming sends the entered field items through the picked
 * interactor and finishes with a result, asking for a non-cancellable confirmation first when a
 * field has an error.
 */
package app.presenter

import app.domain.error.OutdatedVersionException
import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.InspectionFeatureInteractor
import app.inspection2.InspectionInteractor
import interactor.ProcessOfflineInteractor as InspectionProcessOfflineRepository
import app.inspection2.InspectionSyncInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.PermissionHelper
import app.model.InspectionDynamicModel
import app.navigation.FinishResultNavigator
import app.network.PhotoLoader
import app.scan.ui.SettingsView
import app.sync2.InteractorSelector
import app.names.*

class InspectionDetailPresenter4(
    private val offlineFactory: InteractorSelector,
    private val parentDynamicFieldInteractor: InspectionSyncInteractor,
    private val presenterConfig: SchedulerProvider,
    private val imageLoader: PhotoLoader,
    private val permissionInteractor: PermissionHelper,
    private val resourceProvider: LocalizedStrings,
    private val inspectionInteractor: InspectionInteractor,
    private val processOfflineInteractor: InspectionProcessOfflineRepository,
    private val featuresInteractor: InspectionFeatureInteractor,
) : DynamicFieldPresenter<SettingsView, FinishResultNavigator>(
    parentDynamicFieldInteractor, presenterConfig, imageLoader, permissionInteractor
) {

    // Picked in onStart, separately from the interactor given to the parent. loadDynamicFields
    // uses it, so sending must not happen before onStart.
    private lateinit var dynamicFieldInteractor: InspectionSyncInteractor

    // Stays 0 until setInspectionId is called.
    private var inspectionId: Long = 0

    private var selectedName: String = ""

    override fun onStart() {
        super.onStart()

        // Runs after super.onStart on every start, so a change in isInspectionStarted takes effect
        // on the next start.
        dynamicFieldInteractor = offlineFactory.selectDynamicFieldInteractor(isInspectionStarted)

        loadInspection()
    }

    private fun showError(throwable: Throwable) {

        val title = resourceProvider.error

        val description = resourceProvider.errorLoadingData

        // A server error shows its own text when that text is non-null; otherwise the generic
        // loading-error description is used.
        if (throwable is ServerErrorException) {
            view.showSettingPair(title, throwable.getText() ?: description)
        } else {
            view.showSettingPair(title, description)
        }
    }

    private fun loadInspection() {

        view.showLoading()

        val disposable = inspectionInteractor.loadInspectionDetail(
            inspectionId,
            isInspectionStarted,
            processOfflineInteractor
        ).flatMap {
            // flatMap pairs the detail with its features in Result, so both reach the subscriber
            // together. A failure in either request goes to the error handler.
            featuresInteractor.loadFeatures(it)
                .map { features -> Result(it, features) }
        }
            .subscribeOn(presenterConfig.subscribeThread)
            .observeOn(presenterConfig.observeThread)
            .subscribe({ response ->


                val features = response.features

                view.hideLoading()
                // If no form id equals selectedName, the loading state is hidden and nothing is
                // rendered.
                response.inspectionDynamicModel.formDataList
                    .firstOrNull { it.id == selectedName }
                    ?.let {

                        val group =
                            inspectionInteractor.filterGroupByFeatures(it, features)

                        // Only the single filtered group is passed, expanded by default and tied
                        // to this inspectionId.
                        initDynamicUIWithInspection(
                            listOf(group),
                            inspectionId, isWithInspection = true, isExpandedByDefault = true
                        ).let {
                            view.showDynamicUI(it)
                        }
                    }

            }, {
                it.printStackTrace()
                // An outdated version fills the error block with the exception's title and
                // description. Other errors go through showError.
                if (it is OutdatedVersionException) {
                    view.showError(it.getTitle(), it.getDescription())
                } else {
                    showError(it)
                }
            })



        addSubscription(disposable)
    }

    private fun loadDynamicFields() {
        view.showLoading()
        val disposable = dynamicFieldInteractor
            .sendInspectionFields(
                inspectionId,
                selectedName,
                getFieldItems()
            )
            .subscribeOn(presenterConfig.subscribeThread)
            .observeOn(presenterConfig.observeThread)
            .subscribe({
                // The screen closes only after a successful send; errors go through showError
                // instead.
                router.finishWithResult()
            }) {
                it.printStackTrace()
                showError(it)
            }

        addSubscription(disposable)
    }

    fun onConfirmAction() {
        // A non-null firstErrorText means some field has a problem. The user can still save
        // through the dialog, and cancelling sends nothing. A null dynamicUI skips the dialog and
        // sends directly.
        if (dynamicUI?.firstErrorText() != null) {
            router.showConfirmDialog(
                resourceProvider.warning,
                resourceProvider.process_result_request_field_label,
                resourceProvider.saveAndContinue,
                {
                    loadDynamicFields()
                },
                cancellable = false,
                resourceProvider.cancel
            )
        } else {
            loadDynamicFields()
        }
    }

    fun reload() {
        // Reloads with the current id and name without picking the interactor again.
        loadInspection()
    }


    fun setSelectedName(string: String) {

        this.selectedName = string
    }

    fun setInspectionId(inspectionId: Long) {

        this.inspectionId = inspectionId
    }

    private data class Result(
        val inspectionDynamicModel: InspectionDynamicModel,
        val features: List<String>
    )
}
