package app.navigation

import android.content.Intent
import ru.bradavik.asko.ui.activities.MainActivity
import app.util.IntentBuilder
import ui.base.BaseActivity

class MainNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun openMainScreen() {
        val intent = IntentBuilder.createIntent(activity, MainActivity::class.java, emptyArray())
        // NEW_TASK with CLEAR_TASK empties the task, so pressing back on the main screen leaves
        // the app.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }
}
