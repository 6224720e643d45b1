/*
 * Offers the same two actions as ProcessTypeNavigator, closing the screen or opening process-type
 * selection, plus noOp, which does nothing.
 */
package app.navigation

import ru.bradavik.asko.ui.activities.SelectProcessTypeActivity
import ui.base.BaseActivity

class ProcessTypeSelectionNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun finishScreen() = activity.finish()

    fun noOp() {
    }

    fun openProcessTypeSelection(inspectionId: Long) =
        activity.startActivity(SelectProcessTypeActivity.createIntent(activity, inspectionId))
}
