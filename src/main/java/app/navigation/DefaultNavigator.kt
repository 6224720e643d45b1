/*
 * Adds nothing to InspectionNavigator, so every behaviour comes from that parent.
 */
package app.navigation

import ui.base.BaseActivity

class DefaultNavigator(activity: BaseActivity) : InspectionNavigator(activity)
