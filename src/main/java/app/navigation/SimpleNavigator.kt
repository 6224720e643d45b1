/*
 * Adds nothing to InspectionNavigator2, so every behaviour comes from that parent.
 */
package app.navigation

import ui.base.BaseActivity

class SimpleNavigator(activity: BaseActivity) : InspectionNavigator2(activity)
