/*
 * Reuses InspectionFlowNavigator as it is and adds no methods of its own.
 */
package app.navigation

import ui.base.BaseActivity

class InspectionSubflowNavigator(activity: BaseActivity) : InspectionFlowNavigator(activity)
