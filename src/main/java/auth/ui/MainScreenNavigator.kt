/*
 * Navigator that starts MainActivity as the root of a fresh task.
 */
package auth.ui

import android.content.Intent
import app.navigation.BaseNavigator
import ru.bradavik.asko.ui.activities.MainActivity
import sc.a_2
import ui.base.BaseActivity

class MainScreenNavigator(activity: BaseActivity) : BaseNavigator(activity) {
    fun openMainScreen() {
        val intent = a_2.c(activity, MainActivity::class.java, emptyArray())
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so Back
        // cannot return to the auth screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
