package app.navigation

import ui.base.BaseActivity

/**
 * Adds no routes of its own beyond BaseNavigator.
 */
class EmptyNavigator(activity: BaseActivity) : BaseNavigator(activity)
