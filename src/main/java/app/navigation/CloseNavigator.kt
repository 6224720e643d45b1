/*
 * Ends the host activity with a plain finish call and does nothing else.
 */
package app.navigation

import ui.base.BaseActivity

class CloseNavigator(activity: BaseActivity) : BaseNavigator(activity) {
    fun finish() {
        activity.finish()
    }
}
