/*
 * Drives the new inspection screens inside one container. It swaps the service and dynamic group
 * fragments, forwards refresh and repeat calls to whichever fragment is there, and leaves for the
 * process, tutorial or detail screens. Each leaving method first ends the host through
 * finishWithSuccess when it is a NewInspectionActivity, then starts the next screen from the same
 * activity. fragmentContainerId must be the id of the container those fragments live in.
 */
package app.navigation

import app.model.GroupModel
import app.model.ProcessModel
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.NewInspectionActivity
import ru.bradavik.asko.ui.activities.ProcessActivity
import ru.bradavik.asko.ui.activities.ProcessTutorialActivity
import ru.bradavik.asko.ui.fragments.NewInspectionDynamicFragment
import ru.bradavik.asko.ui.fragments.NewInspectionServiceFragment
import ui.base.BaseActivity
import ui.fragment.StepFragment

class NewInspectionNavigator2(
    activity: BaseActivity,
    private val fragmentContainerId: Int
) : BaseNavigator(activity) {

    fun leaveNewInspection() {
        if (activity is NewInspectionActivity) {
            (activity as NewInspectionActivity).finishWithSuccess()
        }
    }

    fun showServiceFragment() {
        // Replaces without a back stack entry, so back does not bring the previous fragment back.
        activity.supportFragmentManager.beginTransaction()
            .replace(fragmentContainerId, NewInspectionServiceFragment.newInstance())
            .commit()
    }

    fun showDynamicGroups(
        inspectionId: Long,
        processStarted: Boolean,
        groupModels: List<GroupModel>,
        category: String,
        currentPagerGroupIndex: Int,
        requiredObjectGroup: List<String>,
        requiredPeopleGroup: List<String>
    ) {
        // Added to the back stack, so back returns to the fragment shown before.
        activity.supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(
                fragmentContainerId,
                NewInspectionDynamicFragment.create(
                    inspectionId, processStarted, groupModels, category, currentPagerGroupIndex, requiredObjectGroup, requiredPeopleGroup
                )
            )
            .commit()
    }

    /**
     * Returns false when the container holds no NewInspectionDynamicFragment, so the caller knows
     * nothing was reloaded.
     */
    fun tryRefreshDynamicFragment(): Boolean {
        val fragment = activity.supportFragmentManager.findFragmentById(fragmentContainerId)
        if (fragment is NewInspectionDynamicFragment) {
            fragment.reloadData()
            return true
        }

        return false
    }

    fun repeatClick() {
        val fragment = activity.supportFragmentManager.findFragmentById(fragmentContainerId)
        // Any StepFragment matches, whatever its type arguments; other fragments ignore the call.
        if (fragment is StepFragment<*, *, *>) {
            fragment.onRepeatClick()
        }
    }

    fun openProcess(inspectionId: Long, isNew: Boolean, processType: String, firstTry: Boolean) {
        if (activity is NewInspectionActivity) {
            (activity as NewInspectionActivity).finishWithSuccess()
        }
        val intent = ProcessActivity.createIntent(
            activity, inspectionId, isNew, processType, firstTry
        )
        // Unlike InspectionFlowNavigator2.openProcessNewTask, no flags are set, so the process
        // screen is pushed onto the existing task.
        activity.startActivity(intent)
    }

    fun openProcessTutorial(inspectionId: Long, isNew: Boolean, processModel: ProcessModel) {
        if (activity is NewInspectionActivity) {
            (activity as NewInspectionActivity).finishWithSuccess()
        }
        // Steps and process data are passed as null, firstVisit as true and isFirstTry as false.
        val intent = ProcessTutorialActivity.createIntent(
            activity, inspectionId, null, isNew, null, true, processModel,
            isFirstTry = false
        )
        activity.startActivity(intent)
    }

    fun openInspectionDetail(inspectionId: Long, isReadOnly: Boolean) {
        if (activity is NewInspectionActivity) {
            (activity as NewInspectionActivity).finishWithSuccess()
        }
        activity.startActivity(
            InspectionDetailActivity.createIntent(
                activity, inspectionId, isReadOnly
            )
        )
    }
}
