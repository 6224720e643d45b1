/*
 * Lets a screen close itself or open process-type selection for one inspection, which then sits
 * above it on the back stack.
 */
package app.navigation

import ru.bradavik.asko.ui.activities.SelectProcessTypeActivity
import ui.base.BaseActivity

class ProcessTypeNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun finishScreen() {
        activity.finish()
    }

    fun openProcessTypeSelection(inspectionId: Long) {
        activity.startActivity(
            SelectProcessTypeActivity.createIntent(
                activity,
                inspectionId
            )
        )
    }
}
