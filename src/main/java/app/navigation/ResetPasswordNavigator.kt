/*
 * Starts the reset-password verification screen with the session and phone number; the class and
 * method are open, so a subclass can replace this navigation.
 */
package app.navigation

import ru.bradavik.asko.ui.activities.ResetPasswordVerifyActivity
import ui.base.BaseActivity

open class ResetPasswordNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    open fun openResetPasswordVerify(session: String, phoneNumber: String) =
            activity.startActivity(ResetPasswordVerifyActivity.createIntent(activity, session, phoneNumber))
}
