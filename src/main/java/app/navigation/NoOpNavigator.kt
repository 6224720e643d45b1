/*
 * A BaseNavigator bound to an activity, with no navigation of its own.
 */
package app.navigation

import ui.base.BaseActivity

class NoOpNavigator(activity: BaseActivity) : BaseNavigator(activity) {
    // intentionally empty
}
