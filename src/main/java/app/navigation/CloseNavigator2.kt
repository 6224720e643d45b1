/*
 * Closes the host activity on request without setting a result.
 */
package app.navigation

import ui.base.BaseActivity

class CloseNavigator2(activity: BaseActivity) : BaseNavigator(activity) {

    fun closeScreen() {
        activity.finish()
    }
}
