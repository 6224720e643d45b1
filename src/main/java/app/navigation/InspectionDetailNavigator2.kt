package app.navigation

import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ui.base.BaseActivity

class InspectionDetailNavigator2(activity: BaseActivity) : BaseNavigator(activity) {

    /**
     * forceUpdateData asks the detail to load the inspection again; opened from the structure of
     * related inspections, the detail keeps the structure screen below it.
     */
    fun openInspectionDetailFull(inspectionId: Long, forceUpdateData: Boolean) =
            activity.startActivity(InspectionDetailActivity.createIntent(activity, inspectionId, fromPush = forceUpdateData, fromNestedInspection = true))
}
