/*
 * Shows one group of an inspection's dynamic form. On every resume it loads the inspection model
 * and its feature list on the subscribe scheduler, joins them in a Result, then on the observe
 * scheduler finds the group matching groupId, filters it by features and passes the built form to
 * the view. The loaded model stays in inspectionDynamicModel, which updateGroup later reads to
 * decide whether to open another group. Load failures show a title and text, and outdated-version
 * errors supply their own pair.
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
import app.navigation.FinishNavigator
import app.network.PhotoLoader
import app.scan.ui.FeedbackContract
import app.scan.ui.FieldGroupView
import app.sync2.InteractorSelector
import app.names.*

class FieldGroupPresenter(
        private val offlineFactory: InteractorSelector,
        private val parentDynamicFieldInteractor: InspectionSyncInteractor,
        private val presenterConfiguration: SchedulerProvider,
        private val imageLoader: PhotoLoader,
        private val permissionInteractor: PermissionHelper,
        private val resourceProvider: LocalizedStrings,
        private val inspectionInteractor: InspectionInteractor,
        private val processOfflineInteractor: InspectionProcessOfflineRepository,
        private val featuresInteractor: InspectionFeatureInteractor
) : DynamicFieldPresenter<FieldGroupView, FinishNavigator>(
        parentDynamicFieldInteractor,
        presenterConfiguration,
        imageLoader,
        permissionInteractor
),
        FeedbackContract {

    // Together with groupId and editable, this is read by loadInspection each time the screen
    // resumes, so the caller sets these before then.
    var inspectionId: Long = 0L
    var groupId = ""
    var editable = true
    // Chosen in onStart by offlineFactory according to isReadOnly().
    private var dynamicField: InspectionSyncInteractor? = null
    // Assigned only in the success branch of loadInspection; reading it before that throws
    // UninitializedPropertyAccessException.
    private lateinit var inspectionDynamicModel: InspectionDynamicModel

    // Every error uses the same title. A ServerErrorException uses its own text when that is
    // non-null, and every other case falls back to the generic loading-error text.
    private fun showError(e: Throwable?) {

        val title = resourceProvider.error
        val text = resourceProvider.errorLoadingData

        if (e is ServerErrorException) {
            view.showFilterPair(title, e.getText() ?: text)
        } else {
            view.showFilterPair(title, text)
        }
    }

    private fun loadInspection() {

        view.showLoading()

        // Captured as a local so the callback compares against the id as it stood when this load
        // began, even if the field changes before the result arrives.
        val groupId = this.groupId

        // The feature load runs only after the model load emits, and both results travel together
        // as a Result. A failure in either step lands in the error branch below.
        val subscribe = inspectionInteractor.loadInspectionModel(inspectionId, isReadOnly(), processOfflineInteractor)
                .flatMap { model ->
                    featuresInteractor.loadFeatures(model).map { Result(model, it) }
                }
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(
                        {
                            val features = it.features
                            inspectionDynamicModel = it.inspectionDynamicModel
                            // If no group matches groupId, nothing is shown and the loading
                            // indicator stays visible, because hideLoading runs only inside the
                            // let.
                            val groupModel = inspectionDynamicModel.formDataList
                                    .firstOrNull { groupModel -> groupModel.id == groupId }

                            groupModel?.let {
                                val filteredGroupModel = inspectionInteractor.filterGroupByFeatures(
                                        it,
                                        features
                                )

                                view.hideLoading()
                                // The form is read-only when either flag is false. For example,
                                // editable=true with a non-editable filtered group still gives a
                                // read-only form.
                                val groupFormBuilder = initDynamicUIWithInspection(
                                        listOf(filteredGroupModel),
                                        inspectionId,
                                        false,
                                        !editable || !filteredGroupModel.isEditable
                                )

                                view.showDynamicUI(groupFormBuilder)
                                view.showFilter(filteredGroupModel.title)
                            }
                        },
                        {
                            it.printStackTrace()
                            // Outdated-version errors use their own title and description instead
                            // of the generic error pair.
                            if (it is OutdatedVersionException) {
                                view.showError(it.getTitle(), it.getDescription())
                            } else {
                                showError(it)
                            }
                        })

        addSubscription(subscribe)
    }

    override fun updateGroup(inspectionId: Long, groupId: String, editable: Boolean) {

        // Needs a completed load, since inspectionDynamicModel is lateinit; when checkRequiredSteps
        // returns true the group is not opened.
        if (checkRequiredSteps(inspectionDynamicModel.stoppedPayingAlert, router, { router.finish3() }, { router.dialPhone(it) })) {
            return
        }

        super.updateGroup(inspectionId, groupId, editable)
    }

    override fun onStart() {
        super.onStart()

        // Selected again on each start, because the read-only state decides which interactor is
        // used.
        dynamicField = offlineFactory.selectDynamicFieldInteractor(isReadOnly())
    }

    override fun onResume() {
        super.onResume()

        // The inspection is loaded again each time the screen resumes.
        loadInspection()
    }

    // Retry closes the screen instead of reloading it.
    fun onRetry() {
        router.finish3()
    }

    // Pairs the loaded model with its feature names so both reach the subscriber in one emission.
    data class Result(val inspectionDynamicModel: InspectionDynamicModel, val features: List<String>)
}
