/*
 * Opens the main screen as the root of a fresh task. Flag assignment replaces any flags on the
 * built intent and removes every activity already in the task.
 */
package app.navigation

import android.content.Intent
import ru.bradavik.asko.ui.activities.MainActivity
import sc.a_2
import ui.base.BaseActivity

class MainNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun openMainScreen() {
        val intent = a_2.c(activity, MainActivity::class.java, emptyArray())
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }
}
