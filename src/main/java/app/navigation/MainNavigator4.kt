/*
 * Starts MainActivity either as the root of a fresh task or on top of the current task with a
 * count of activities to finish.
 */
package app.navigation

import android.content.Intent
import app.util.IntentBuilder
import ru.bradavik.asko.ui.activities.MainActivity
import ui.base.BaseActivity

open class MainNavigator4(activity: BaseActivity) : BaseNavigator(activity) {

    open fun openMainClearTask() {
        val intent = sc.a_2.c(activity, MainActivity::class.java, emptyArray())

        // CLEAR_TASK works only together with NEW_TASK; combined, they empty the task before
        // MainActivity starts.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        activity.startActivity(intent)
    }

    fun openMain(activitiesToFinish: Long) {
        val intent = MainActivity.createIntent(activity, activitiesToFinish, true)

        activity.startActivity(intent)
    }
}
