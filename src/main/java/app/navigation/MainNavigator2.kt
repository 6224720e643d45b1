/*
 * Sends the user back to the main screen, either restarting it on a cleared task or opening it for
 * one inspection, and opens an inspection's detail from main. restartToMain is open, so subclasses
 * can replace it.
 */
package app.navigation

import android.content.Intent
import app.util.IntentBuilder
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ui.base.BaseActivity

open class MainNavigator2(
    activity: BaseActivity,
) : BaseNavigator(activity) {

    open fun restartToMain() {
        val intent = IntentBuilder.createIntent(activity, MainActivity::class.java)
        // Clearing the task leaves MainActivity as the only screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }

    fun openMainForInspection(inspectionModelId: Long) {
        activity.startActivity(MainActivity.createIntent(activity, inspectionModelId, true))
    }

    fun openInspectionDetailFromMain(inspectionModelId: Long) {
        activity.startActivity(InspectionDetailActivity.createIntent(activity, inspectionModelId, false, true))
    }
}
