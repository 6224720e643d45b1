/*
 * Moves the user between login-related screens, using both the host activity and the login
 * fragment. It swaps fragments in R.id.container, starts settings, password reset, sign-up and
 * main screens, and recreates the host. Only the language screen is started for a result, through
 * the fragment with requestCode 0, so the result is delivered to that fragment rather than to the
 * activity.
 */
package app.navigation

import app.model.SessionDataModel
import androidx.core.os.bundleOf
import app.util.IntentBuilder
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.activities.ChangeLanguageActivity
import ru.bradavik.asko.ui.activities.ConnectionSettingsActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.ResetPasswordActivity
import ru.bradavik.asko.ui.activities.SignUpActivity
import ru.bradavik.asko.ui.activities.SignUpVerifyActivity
import ru.bradavik.asko.ui.fragments.ServiceLoadingFragment
import ru.bradavik.asko.ui.fragments.gtnselectmethod.GtnSelectLoginMethodFragment
import ui.base.BaseActivity
import ui.fragment.BaseFragment

/**
 * fragment is used only to start the language screen for a result.
 */
open class LoginNavigator(activity: BaseActivity, private val fragment: BaseFragment) : BaseNavigator(activity) {

    open fun openServiceLoading() {
        activity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, ServiceLoadingFragment.newInstance())
            .commit()
    }

    fun openConnectionSettings() {
        activity.startActivity(
            ConnectionSettingsActivity.createIntent(activity)
        )
    }

    open fun openChangeLanguage() {
        val intent = IntentBuilder.createIntent(activity, ChangeLanguageActivity::class.java)
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * The sign-in method choice replaces the form in R.id.container under the same "auth" tag.
     */
    fun openLoginMethods() {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.container, GtnSelectLoginMethodFragment::class.java.newInstance().apply { arguments = bundleOf() }, "auth")
            .commit()
    }

    fun recreateScreen() {
        // Destroys and rebuilds the host activity, including its fragments.
        activity.recreate()
    }

    open fun openResetPassword(lastPhoneNumber: String) {
        activity.startActivity(
            ResetPasswordActivity.createIntent(activity, lastPhoneNumber)
        )
    }

    fun openMainForUser(credentialModel: Long) {
        // The same call as MainNavigator3.openMainForUser: the Long and true go to
        // MainActivity.createIntent. No flags are set, so the login screens stay in the back
        // stack.
        val mainIntent = MainActivity.createIntent(
            activity, credentialModel, true
        )

        activity.startActivity(mainIntent)
    }

    fun openSignUpVerify(
        sessionDataModel: SessionDataModel,
        phone: String
    ) {
        val calledIntent =
            SignUpVerifyActivity.createIntent(
                activity,
                sessionDataModel,
                phone
            )

        activity.startActivity(calledIntent)
    }

    open fun openSignUp() {
        activity.startActivity(
            IntentBuilder.createIntent(activity, SignUpActivity::class.java)
        )
    }

    companion object {
        /**
         * Request code for the language screen. It is shared by all instances and is a plain val,
         * not a const.
         */
        val requestCode = 0
    }
}
