/*
 * Hosts the login and inspection-list fragments in one container and hands navigation to
 * NotificationPresenter through an AuthNavigator. createIntent starts it as the only activity of a
 * fresh task, carrying a boolean flag and an inspection id. initialize passes these on as the
 * whole extras bundle. A back press finishes the activity from the inspection list or from a login
 * fragment, and otherwise asks the presenter to navigate to main.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import ui.base.BaseMvpActivity
import androidx.core.os.bundleOf
import butterknife.BindView
import app.util.IntentBuilder
import javax.inject.Inject
import app.navigation.AuthNavigator
import app.presenter.NotificationPresenter
import app.scan.ui.BaseView
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.fragments.InspectionsListFragment
import ru.bradavik.asko.ui.fragments.LoginFragment
import ru.bradavik.asko.ui.fragments.SberIdLoginFragment

class MainActivity : BaseMvpActivity<NotificationPresenter, AuthNavigator, BaseView>() {

    companion object IntentFactory {

        fun createIntent(context: Context, id: Long, isSberId: Boolean): Intent = IntentBuilder.build(
            context,
            MainActivity::class.java,
            "extra_sber_id" to isSberId, "extra_inspection_id" to id)
            .apply {
                // CLEAR_TASK combined with NEW_TASK removes every activity already in the task.
                // This one becomes the root, and pressing back from it leaves the task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

    }

    @Inject
    lateinit var presenter: NotificationPresenter

    @BindView(R.id.container) lateinit var frameLayout: FrameLayout

    override fun initialize() {

        getAppComponent().inject(this)

        // The presenter receives the entire extras Bundle, which holds the keys written by
        // createIntent. It is null when the activity is started without extras.
        presenter.savedState = intent.extras
        initPresenter(presenter, AuthNavigator(this), this)
    }

    fun refresh() {
        presenter.navigateToLogin()
    }

    override fun onBackPressed() {
        val current = supportFragmentManager.findFragmentByTag("auth")
        // The list check comes before the auth fragment check. A present inspection list therefore
        // finishes the activity whatever fragment is tagged "auth".
        if (supportFragmentManager.findFragmentByTag("inspection_list") is InspectionsListFragment) {
            finish()
        } else {
            // The subject is a fixed literal that equals neither listed branch, so the else branch
            // is the one that runs. There, a LoginFragment tagged "auth" finishes the activity.
            when ("fleetco") {
                "sber" -> when (current) {
                    is LoginFragment -> {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.container, SberIdLoginFragment::class.java.newInstance().apply { arguments = bundleOf() },
                                "auth")
                            .commit()
                    }
                    is SberIdLoginFragment -> finish()
                }
                "northwind" -> {
                    when (current) {
                        is LoginFragment -> {
                            supportFragmentManager.popBackStack()
                        }
                    }
                }
                else -> {
                    when (current) {
                        is LoginFragment -> finish()
                    }
                }
            }
            // Runs in every case that skips the first finish(), including right after finish() was
            // requested in the else branch.
            presenter.navigateToMain()
        }
    }

    override fun getLayoutId() = R.layout.activity_main

}
