/*
 * Routes a new or existing inspection through up to two required-group screens and then into its
 * first process. loadGroups works as a small step machine over groupStep. Step 0 shows the object
 * groups, step 1 shows the people groups, and step 2 zips the allowed features with the
 * inspection's dynamic model to pick a process and navigate to it. onStart re-enters that machine
 * from the stored fields once isReady is set, and handleBack reads the same step to decide where
 * back goes. A per-category map keeps value fields for the screens between calls.
 */
package app.presenter

import app.inspection2.InspectionFeatureInteractor
import app.inspection2.InspectionInteractor
import interactor.ProcessOfflineInteractor
import app.scan.ui.BaseView
import app.model.FieldValueModel
import app.model.GroupModel
import app.model.InspectionDynamicModel
import app.model.NewInspectionRequestModel
import app.model.ProcessAction
import app.model.ProcessModel
import app.navigation.NewInspectionNavigator2
import rx.Observable

class InspectionFeaturePresenter(
        private val inspectionInteractor: InspectionInteractor,
        private val processOfflineInteractor: ProcessOfflineInteractor,
        private val featuresInteractor: InspectionFeatureInteractor,
        private val requestModel: NewInspectionRequestModel
) : BasePresenter<BaseView, NewInspectionNavigator2>() {

    var inspectionId = 0L
    var isNew = false
    /**
     * Current step of loadGroups: 0 means object groups are pending, 1 means people groups are
     * pending, and 2 means the process is loading. handleBack also reads it.
     */
    var groupStep = 0
    var isReady = false
    var groupType = "object"
    var requiredObjectGroup = emptyList<String>()
    var requiredPeopleGroup = emptyList<String>()
    /**
     * Kept in insertion order. It holds the last list set for each category, and each set replaces
     * that list whole.
     */
    private val valueFieldsByCategory = linkedMapOf<String, List<FieldValueModel>>()

    companion object {

    }

    fun loadGroups(inspectionId: Long,
                   isNew: Boolean,
                   groups: List<GroupModel>,
                   groupType: Int,
                   requiredObjectGroup: List<String>,
                   requiredPeopleGroup: List<String>) {
        this.inspectionId = inspectionId
        this.isNew = isNew
        // The incoming Int becomes the starting step, so a caller can resume at step 1 or 2.
        this.groupStep = groupType

        // Each step either shows its screen and returns, or falls through to the next step when
        // its list is empty. Example: groupType 0, no object groups and people ["a"]. Step 0
        // becomes 1, then step 1 shows the people screen and leaves groupStep at 2, so the next
        // call goes straight to process loading.
        if (groupStep == 0) {
            if (requiredObjectGroup.isNotEmpty()) {
                groupStep = 1
                router.showDynamicGroups(inspectionId, isNew, groups, "object", 1, requiredObjectGroup, requiredPeopleGroup)
                return
            } else {
                groupStep += 1
            }
        }

        if (groupStep == 1) {
            if (requiredPeopleGroup.isNotEmpty()) {
                groupStep = 2
                router.showDynamicGroups(inspectionId, isNew, groups, "people", 2, requiredObjectGroup, requiredPeopleGroup)
                return
            } else {
                groupStep += 1
            }
        }

        if (groupStep == 2) {
            // zip waits for one emission from each source and passes the feature list and the
            // dynamic model to selectInspectionModel. An exception thrown there reaches
            // onLoadError the same way a source error does.
            val selectInspection = this::selectInspectionModel
            val onSuccess = { stage: ProcessModel? -> applyInspectionResult(inspectionId, isNew, stage) }
            val onLoadError = { error: Throwable -> onLoadError(inspectionId, isNew, error) }
            addSubscription(
                    Observable.zip(featuresInteractor.fetchAllowedFeatures(inspectionId, true),
                            inspectionInteractor.getInspectionDynamicModel(inspectionId, isNew, processOfflineInteractor),
                            selectInspection)
                            .subscribe(onSuccess, onLoadError)
            )
        }
    }

    override fun onStart() {
        super.onStart()

        // Until isReady is true only the service fragment is shown. After that, each start replays
        // loadGroups with the stored step, using the request model's attachments as the groups.
        if (isReady) {
            loadGroups(inspectionId, isNew, requestModel.attachments, groupStep, requiredObjectGroup, requiredPeopleGroup)
        } else {
            router.showServiceFragment()
        }
    }

    fun handleBack() {
        // On a group screen the router gets the first chance to handle back. Otherwise a saved
        // inspection (id above 0) opens its detail, and an unsaved one leaves the flow.
        if (groupStep in 1..2 && router.tryRefreshDynamicFragment()) {
            // the dynamic group screen handled the back press itself
        } else if (inspectionId > 0) {
            router.openInspectionDetail(inspectionId, isNew)
        } else {
            router.leaveNewInspection()
        }
    }

    private fun selectInspectionModel(features: List<String>,
                                      inspectionDynamicModel: InspectionDynamicModel): ProcessModel? {
        // Without the createProcess feature no process is chosen and the result is null, which
        // sends the user to the inspection detail.
        val canStartProcess = features.contains(ProcessAction.createProcess.toString())
        if (!canStartProcess) return null

        val stages = inspectionInteractor.getInspectionStages(inspectionDynamicModel, features)
        // Only stages of type 1 are considered. The stage found supplies an index into the
        // processes map's values in their iteration order, so the two must line up.
        val activeStages = stages.filter { it.type == 1 }
        val otherStage = inspectionInteractor.findFirstStage(activeStages)

        return if (otherStage != null) {
            inspectionDynamicModel.processes.values.toList()[otherStage.index]
        } else {
            null
        }
    }

    private fun applyInspectionResult(inspectionId: Long,
                                      isNew: Boolean,
                                      stage: ProcessModel?) {
        // Null opens the detail, a multi process opens the process directly, and any other process
        // opens its tutorial first.
        if (stage == null) {
            router.openInspectionDetail(inspectionId, isNew)
        } else if (stage.isMulti) {
            router.openProcess(inspectionId, isNew, stage.processType, true)
        } else {
            router.openProcessTutorial(inspectionId, isNew, stage)
        }
    }

    private fun onLoadError(inspectionId: Long, isNew: Boolean, error: Throwable) {
        // Load errors are printed and fall back to the detail screen instead of staying on this
        // flow.
        error.printStackTrace()
        router.openInspectionDetail(inspectionId, isNew)
    }

    fun showProgress() {
        router.repeatClick()
    }

    fun getValueFields(category: String): List<FieldValueModel> {
        // An unknown category yields an empty list, never null.
        return valueFieldsByCategory[category] ?: emptyList()
    }

    fun setValueFields(category: String, valueFields: List<FieldValueModel>) {
        valueFieldsByCategory[category] = valueFields
    }

}
