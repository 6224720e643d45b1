/*
 * Ends the host activity after marking it RESULT_OK, so the caller's result callback sees success.
 */
package app.navigation

import android.app.Activity
import ui.base.BaseActivity

class FinishNavigator3(
    activity: BaseActivity,
) : BaseNavigator(activity) {

    fun finishWithOk() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
