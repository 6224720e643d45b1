package app.navigation

import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ui.base.BaseActivity

class InspectionDetailNavigator2(activity: BaseActivity) : BaseNavigator(activity) {

    /**
     * forceUpdateData fills the third slot. The named argument requests full inspection data.
     */
    fun openInspectionDetailFull(inspectionId: Long, forceUpdateData: Boolean) =
            activity.startActivity(InspectionDetailActivity.createIntent(activity, inspectionId, forceUpdateData, fullInspectionDataRequested = true))
}
