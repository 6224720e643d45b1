package app.navigation

import android.app.Activity
import ui.base.BaseActivity

class ResultNavigator2(activity: BaseActivity) : PickerNavigator(activity) {

    fun confirmAndClose() {
        // Sets RESULT_OK with no data before calling dismiss.
        activity.setResult(Activity.RESULT_OK)
        activity.dismiss()
    }

    fun close() {
        activity.dismiss()
    }

}
