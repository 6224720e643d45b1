package app.navigation

import ui.base.BaseActivity

class ExitNavigator(activity: BaseActivity) : PickerNavigator(activity) {

    /**
     * Only finishes. The PickerNavigator members stay available to callers.
     */
    fun finishScreen() {
        activity.finish()
    }

    /**
     * The edited field is kept in the shared request model; the screen closes.
     */
    fun showGroupChanged() = finishScreen()
}
