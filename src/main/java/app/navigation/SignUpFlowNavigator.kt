/*
 * Ends sign-up by closing the current screen and starting the main screen in a fresh task, or
 * moves on to phone verification with the session and phone number.
 */
package app.navigation

import android.content.Intent
import app.model.SessionDataModel
import app.util.IntentBuilder
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.SignUpVerifyActivity
import ui.base.BaseActivity

class SignUpFlowNavigator(activity: BaseActivity) : BaseNavigator(activity) {
    fun closeAndOpenMain() {
        activity.closeScreen()
        activity.startActivity(
            IntentBuilder.createIntent(activity, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    fun openSignUpVerify(sessionDataModel: SessionDataModel, phoneNumber: String) {
        // The trailing true fills the factory's fourth positional slot, whereas SignUpNavigator
        // passes authType by name instead.
        activity.startActivity(
            SignUpVerifyActivity.createIntent(
                activity,
                sessionDataModel,
                phoneNumber,
                true
            )
        )
    }
}
