/*
 * Picker navigation that can finish its activity reporting RESULT_OK. The result is set before
 * finish so that the caller receives it.
 */
package app.navigation

import android.app.Activity
import androidx.fragment.app.Fragment
import ui.base.BaseActivity

class FinishResultNavigator(activity: BaseActivity, fragment: Fragment?) :
    PickerNavigator(activity, fragment) {
    fun finishWithResult() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
