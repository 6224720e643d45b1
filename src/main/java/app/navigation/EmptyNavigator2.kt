/*
 * Adds nothing to BaseNavigator; it only binds one to an activity.
 */
package app.navigation

import ui.base.BaseActivity

class EmptyNavigator2(activity: BaseActivity) : BaseNavigator(activity)

