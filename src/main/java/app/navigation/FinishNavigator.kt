/*
 * Picker navigation plus finish3, which ends the host activity without setting a result.
 */
package app.navigation

import ui.base.BaseActivity

class FinishNavigator(activity: BaseActivity) : PickerNavigator(activity) {
    fun finish3() {
        activity.finish()
    }
}
