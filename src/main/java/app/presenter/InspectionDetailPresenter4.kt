package app.presenter

import app.domain.error.OutdatedVersionException
import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.InspectionFeatureInteractor
import app.inspection2.InspectionInteractor
import app.inspection2.InspectionProcessOfflineRepository
import app.inspection2.InspectionSyncInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.PermissionHelper
import app.model.InspectionDynamicModel
import app.navigation.FinishResultNavigator
import app.navigation.showConfirmDialog
import app.network.PhotoLoader
import app.scan.ui.SettingsView
import app.sync2.InteractorSelector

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

    /**
     * Chosen in onStart from isInspectionStarted. loadDynamicFields uses it, so sending works only
     * after onStart.
     */
    private lateinit var dynamicFieldInteractor: InspectionSyncInteractor

    /**
     * setInspectionId and setSelectedName must be called before onStart, since loadInspection
     * reads both there.
     */
    private var inspectionId: Long = 0

    private var selectedName: String = ""

    override fun onStart() {
        super.onStart()

        dynamicFieldInteractor = offlineFactory.selectDynamicFieldInteractor(isInspectionStarted)

        loadInspection()
    }

    /**
     * A server error's own text is preferred, falling back to the generic loading message when it
     * is null.
     */
    private fun showError(throwable: Throwable) {

        val title = resourceProvider.error

        val description = resourceProvider.errorLoadingData

        if (throwable is ServerErrorException) {
            view.showSettingPair(title, throwable.text ?: description)
        } else {
            view.showSettingPair(title, description)
        }
    }

    private fun loadInspection() {

        view.showProgress()

        val disposable = inspectionInteractor.loadInspectionDetail(
            inspectionId,
            isInspectionStarted,
            processOfflineInteractor
        ).flatMap {
            // Features are loaded for the inspection just loaded and paired with it in Result.
            featuresInteractor.loadFeatures(it)
                .map { features -> Result(it, features) }
        }
            .subscribeOn(presenterConfig.subscribeThread)
            .observeOn(presenterConfig.observeThread)
            .subscribe({ response ->


                val features = response.features

                // Only the first form whose id equals selectedName is shown. If none matches,
                // nothing is rendered.
                response.inspectionDynamicModel.formDataList
                    .firstOrNull { it.id == selectedName }
                    ?.let {

                        // The single form is filtered by the loaded features before the group
                        // builder is made from it.
                        val group =
                            inspectionInteractor.filterGroupByFeatures(it, features)

                        view.hideProgress()
                        createGroupBuilder(
                            listOf(group),
                            inspectionId, needSetupSpinner = true, needUIBlock = true
                        ).let {
                            view.showGroup(it)
                        }
                    }

            }, {
                it.printStackTrace()
                // An outdated version gets its own screen with the exception's title and
                // description. Other errors go through showError.
                if (it is OutdatedVersionException) {
                    view.showOutdatedVersion(it.title, it.description)
                } else {
                    showError(it)
                }
            })



        addSubscription(disposable)
    }

    private fun loadDynamicFields() {
        view.showProgress()
        val disposable = dynamicFieldInteractor
            .sendInspectionFields(
                inspectionId,
                selectedName,
                fieldValues
            )
            .subscribeOn(presenterConfig.subscribeThread)
            .observeOn(presenterConfig.observeThread)
            .subscribe({
                // The screen closes with a result only after the fields are sent.
                router.finishWithResult()
            }) {
                it.printStackTrace()
                showError(it)
            }

        addSubscription(disposable)
    }

    fun onConfirmAction() {
        // A field with error text still allows saving, but only after the user confirms in a
        // non-cancelable dialog. With no errors the fields are sent at once.
        if (groupBuilder?.firstErrorText() != null) {
            router.showConfirmDialog(
                resourceProvider.warning,
                resourceProvider.dynamicFormLightRequestField,
                resourceProvider.saveAndContinue,
                {
                    loadDynamicFields()
                },
                cancelable = false,
                resourceProvider.cancel
            )
        } else {
            loadDynamicFields()
        }
    }

    fun reload() {
        loadInspection()
    }


    fun setSelectedName(string: String) {

        this.selectedName = string
    }

    fun setInspectionId(inspectionId: Long) {

        this.inspectionId = inspectionId
    }

    /**
     * Pairs the loaded inspection with its feature list so both reach the subscriber together.
     */
    private data class Result(
        val inspectionDynamicModel: InspectionDynamicModel,
        val features: List<String>
    )
}
