/*
 * From the profile screen, opens the main screen or the account-deletion confirmation as a fresh
 * task that clears the existing back stack. It refreshes by calling closeScreen on the host.
 */
package app.navigation

import android.content.Intent
import auth.ui.AuthEntryPoint
import app.util.IntentBuilder
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.deleteaccount.ConfirmDeleteAccountActivity
import ui.base.BaseActivity

class ProfileNavigator(activity: BaseActivity) : PickerNavigator(activity) {
    fun openMainScreen() {
        activity.startActivity(IntentBuilder.createIntent(activity, MainActivity::class.java).apply {
            // Assigning flags replaces any set by IntentBuilder. CLEAR_TASK with NEW_TASK removes
            // every activity already in the task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    fun refreshScreen() {
        activity.closeScreen()
    }

    fun openDeleteAccount() {
        // FROM_PROFILE marks the entry point, where AuthNavigator passes FROM_LOGIN. The flags
        // clear the task as in openMainScreen.
        val intent = ConfirmDeleteAccountActivity.createIntent(activity, AuthEntryPoint.FROM_PROFILE).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        activity.startActivity(intent)
    }
}
