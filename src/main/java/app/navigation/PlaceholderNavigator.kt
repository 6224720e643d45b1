/*
 * Declares no members of its own beyond what BaseNavigator provides.
 */
package app.navigation

import ui.base.BaseActivity

class PlaceholderNavigator(activity: BaseActivity) : BaseNavigator(activity) {
}
