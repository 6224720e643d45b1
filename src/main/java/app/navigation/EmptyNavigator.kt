/*
 * Adds nothing to BaseNavigator; it only binds the base to an activity.
 */
package app.navigation

import ui.base.BaseActivity

class EmptyNavigator(activity: BaseActivity) : BaseNavigator(activity)
