package app.navigation

import android.app.Activity
import ui.base.BaseActivity

class ResultNavigator2(activity: BaseActivity) : PickerNavigator(activity) {

    fun confirmAndClose() {
        // Sets RESULT_OK with no data before closing the screen.
        activity.setResult(Activity.RESULT_OK)
        activity.closeScreen()
    }

    fun close() {
        activity.closeScreen()
    }

}
