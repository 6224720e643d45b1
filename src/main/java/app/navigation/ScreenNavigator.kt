/*
 * Gives a screen two exits: finish2 finishes the activity, and close delegates to closeScreen.
 */
package app.navigation

import ui.base.BaseActivity

class ScreenNavigator(activity: BaseActivity) : BaseNavigator(activity) {
    fun finish2() {
        activity.finish()
    }

    fun close() {
        activity.closeScreen()
    }
}
