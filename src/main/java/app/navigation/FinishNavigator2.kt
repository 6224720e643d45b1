/*
 * Navigator whose single addition, finishScreen, closes the current activity.
 */
package app.navigation

import ui.base.BaseActivity

class FinishNavigator2(activity: BaseActivity) : BaseNavigator(activity) {
    fun finishScreen() = activity.finish()
}
