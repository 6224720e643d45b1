/*
 * Drives the sign-in flow inside the host activity. It swaps the login, Sber ID login,
 * service-loading and navigation fragments in R.id.container, passes refresh and click events to a
 * NavigationFragment already shown there, and opens inspection detail and account deletion as
 * separate activities. Each swap is a replace followed by commit(), so the new fragment takes the
 * place of whatever the container held.
 */
package app.navigation

import android.content.Intent
import auth.ui.AuthEntryPoint
import androidx.core.os.bundleOf
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.deleteaccount.ConfirmDeleteAccountActivity
import ru.bradavik.asko.ui.fragments.LoginFragment
import ru.bradavik.asko.ui.fragments.NavigationFragment
import ru.bradavik.asko.ui.fragments.SberIdLoginFragment
import ru.bradavik.asko.ui.fragments.ServiceLoadingFragment
import ui.base.BaseActivity

open class AuthNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun refreshNavigation() {
        // Acts only when the container currently holds a NavigationFragment. Otherwise the call
        // does nothing.
        val navFragment = activity.supportFragmentManager.findFragmentById(R.id.container)
        if (navFragment is NavigationFragment) {
            navFragment.refreshPresenter()
        }

    }

    fun openInspectionDetail(id: Long, isFirstTry: Boolean) {
        // Passes false third and isFirstTry fourth to createIntent;
        // InspectionNavigator2.openInspectionDetail passes them in the opposite positions.
        activity.startActivity(
            InspectionDetailActivity.createIntent(activity, id, false, isFirstTry)
        )
    }

    open fun openNavigationScreen() {

        // Added without a tag, unlike the sign-in fragments, which are tagged "auth".
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.container, NavigationFragment::class.java.newInstance().apply { arguments = bundleOf() })
                .commit()

    }

    open fun onMyInspectionClick() {
        // Like refreshNavigation, this is a no-op unless a NavigationFragment is in the container.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is NavigationFragment) {
            fragment.onMyInspectionLayoutClick()
        }
    }

    fun openSberIdLogin() {
        // Tagged "auth", the same tag used for the login form and the login-method choice.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.container, SberIdLoginFragment::class.java.newInstance().apply { arguments = bundleOf() }, "auth")
            .commit()
    }

    fun openServiceLoading() {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.container, ServiceLoadingFragment.newInstance())
            .commit()
    }

    open fun openLoginScreenForms() {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.container, LoginFragment::class.java.newInstance().apply { arguments = bundleOf() }, "auth")
            .commit()
    }

    fun openDeleteAccount() {
        val intent = ConfirmDeleteAccountActivity.createIntent(activity, AuthEntryPoint.FROM_LOGIN).apply {
            // Assigning flags replaces any set by the factory. NEW_TASK with CLEAR_TASK removes
            // every activity already in the task, so back does not lead to the login screens.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        activity.startActivity(intent)
    }

}
