/*
 * Drives navigation from the login screen. It swaps LoginFragment into the container, or it starts
 * the SberApp2AppActivity, result, sign-up or main screen from the held activity. The activity and
 * fragment are also handed to SberNavigator.
 */
package app.navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.util.IntentBuilder
import app.model.SberIdPersonDataModel
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.SberApp2AppActivity
import ru.bradavik.asko.ui.activities.SberIdResultActivity
import ru.bradavik.asko.ui.activities.SberIdSignUpActivity
import ru.bradavik.asko.ui.fragments.LoginFragment
import ui.base.BaseActivity
import app.names.*

class SberIdLoginNavigator(
    activity: BaseActivity,
    private val fragment: Fragment
) : SberNavigator(activity, fragment) {

    fun showLoginFragment() {
        val transaction = activity.supportFragmentManager.beginTransaction()
        // Class.newInstance needs a public no-argument constructor on LoginFragment; the empty
        // bundle gives the fragment non-null arguments.
        val loginFragment: Fragment = LoginFragment::class.java.newInstance()
        loginFragment.arguments = bundleOf()
        // The replacement isn't added to the back stack, so back doesn't restore the previous
        // fragment. commit runs asynchronously and throws if called after the activity has saved
        // its state.
        transaction
            .replace(R.id.container, loginFragment, "auth")
            .commit()
    }

    fun openSberApp2App() =
        activity.startActivity(sc.a_2.c(activity, SberApp2AppActivity::class.java, emptyArray()))

    fun openSberIdResult(isSignedIn: Boolean) =
        activity.startActivity(SberIdResultActivity.createIntent(activity, isSignedIn))

    fun openSberSignUpFromLogin(sberPersonDataModel: SberIdPersonDataModel) =
        activity.startActivity(SberIdSignUpActivity.createIntent(activity, sberPersonDataModel))

    fun openMainFromLogin(inspectionsResId: Long) =
        activity.startActivity(MainActivity.createIntent(activity, inspectionsResId, true))

}
