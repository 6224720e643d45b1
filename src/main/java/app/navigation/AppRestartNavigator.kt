/*
 * Restarts the app by launching MainActivity as a new task from the application context and then
 * ending the current process.
 */
package app.navigation

import android.content.Intent
import ru.bradavik.asko.ui.activities.MainActivity
import ui.base.BaseActivity

class AppRestartNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun restartApp() {
        Intent(activity, MainActivity::class.java).apply {
            // NEW_TASK is required because the launch goes through the application context rather
            // than an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.applicationContext.startActivity(this)
        }

        // Runs only after the launch request has been handed to the system.
        System.exit(0)
    }
}
