/*
 * Sign-up navigation: starts the main screen as the only screen of a new task, opens phone
 * verification for a session type, or closes the current screen.
 */
package app.navigation

import android.content.Intent
import app.model.SessionDataModel
import app.util.IntentBuilder
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.SignUpVerifyActivity
import ui.base.BaseActivity

class SignUpNavigator(activity: BaseActivity) : BaseNavigator(activity) {
    fun openMain() {
        activity.startActivity(
            IntentBuilder.createIntent(activity, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    fun openSignUpVerify(
        phoneNumber: String,
        sessionDataModel: SessionDataModel,
        agreementType: SessionDataModel.SessionType
    ) {
        // phoneNumber comes first here but second in the factory call, and agreementType is passed
        // by name as authType.
        activity.startActivity(
            SignUpVerifyActivity.createIntent(
                activity,
                sessionDataModel,
                phoneNumber,
                authType = agreementType
            )
        )
    }

    fun close() {
        activity.closeScreen()
    }
}
