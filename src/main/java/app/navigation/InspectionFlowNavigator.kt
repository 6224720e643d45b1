/*
 * Adds three methods to InspectionNavigator. openInspectionDetail2 builds the same intent as the
 * inherited openInspectionDetail. openNewInspection(type) overloads the six-argument version but
 * opens NewInspection2Activity instead. close delegates to closeScreen.
 */
package app.navigation

import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.NewInspection2Activity
import ui.base.BaseActivity

open class InspectionFlowNavigator(activity: BaseActivity) : InspectionNavigator(activity) {
    fun openInspectionDetail2(
        inspectionId: Long,
        needCloseOpened: Boolean
    ) {
        // needCloseOpened goes in as isUnSent, and the other detail options are left at their
        // defaults.
        activity.startActivity(
            InspectionDetailActivity.createIntent(
                activity,
                inspectionId,
                needCloseOpened
            )
        )
    }

    fun openNewInspection(type: String) {
        activity.startActivity(NewInspection2Activity.createIntent(activity, type))
    }

    fun close() {
        activity.closeScreen()
    }
}
