package app.navigation

import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.MultiInspectionStructureActivity
import ui.base.BaseActivity

class MultiInspectionNavigator(activity: BaseActivity) : BaseNavigator(activity) {
    /**
     * needCloseOpened feeds fromPush (the detail reloads the inspection), not needFinish, and
     * needFinish is always false here.
     */
    fun openInspectionDetail(inspectionId: Long, needCloseOpened: Boolean = true) {
        activity.startActivity(
            InspectionDetailActivity.createIntent(
                activity,
                inspectionId,
                needFinish = false,
                fromPush = needCloseOpened
            )
        )
    }

    /**
     * isUnsentInspection is fixed false, and processId must come before inspectionId positionally.
     */
    fun openMultiInspectionStructure(processId: Long, inspectionId: Long) {
        activity.startActivity(
            MultiInspectionStructureActivity.createIntent(
                activity,
                processId,
                inspectionId,
                isUnsentInspection = false
            )
        )
    }
}
