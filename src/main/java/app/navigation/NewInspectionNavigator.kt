/*
 * Routes new-inspection requests to the hosting activity. Most methods act only when that activity
 * is a NewInspectionActivity; otherwise they do nothing, and getFieldsByCategory returns an empty
 * list. Field values are read and saved per category through the activity.
 */
package app.navigation

import androidx.fragment.app.Fragment
import app.model.FieldValueModel
import app.model.GroupModel
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.NewInspectionActivity
import ui.base.BaseActivity

class NewInspectionNavigator(activity: BaseActivity, fragment: Fragment?) :
    PickerNavigator(activity, fragment) {

    fun getFieldsByCategory(category: String): List<FieldValueModel> =
        when (activity) {
            is NewInspectionActivity -> activity.getValueFields(category)
            else -> emptyList()
        }

    fun openInspectionDetail(inspectionId: Long, offline: Boolean) {
        (activity as? NewInspectionActivity)?.finishWithSuccess()
        // Finishing first and then starting the detail screen leaves the detail screen in place of
        // the new-inspection screen. For any other activity, only the start happens.
        activity.startActivity(InspectionDetailActivity.createIntent(activity, inspectionId, offline))
    }

    /**
     * Returns at once. The pop runs when the fragment manager next executes its pending
     * operations.
     */
    fun popBackStack() = activity.supportFragmentManager.popBackStack()

    fun updateCategoryFields(category: String, valueFields: List<FieldValueModel>) {
        when (activity) {
            is NewInspectionActivity -> activity.saveValueFields(category, valueFields)
        }
    }

    fun showGroups(
        inspectionId: Long,
        isCreate: Boolean,
        groupModels: List<GroupModel>,
        photoCount: Int
    ) {
        when (activity) {
            is NewInspectionActivity -> activity.startInspection(
                inspectionId,
                isCreate,
                groupModels,
                photoCount
            )
        }
    }

    fun reloadInspection() {
        (activity as? NewInspectionActivity)?.finishWithSuccess()
    }

    fun showReasonDialog(title: String, reason: String, allowContinue: Boolean = true) {
        (activity as? NewInspectionActivity)?.showError(title, reason, allowContinue)
    }
}
