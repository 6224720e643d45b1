package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import ui.base.BaseMvpActivity
import bundles.createArgs
import butterknife.BindView
import intents.IntentBuilder
import javax.inject.Inject
import app.navigation.AuthNavigator
import app.presenter.NotificationPresenter
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.fragments.InspectionsListFragment
import ru.bradavik.asko.ui.fragments.LoginFragment
import ru.bradavik.asko.ui.fragments.SberIdLoginFragment

class MainActivity : BaseMvpActivity<NotificationPresenter, AuthNavigator, Any>() {

    companion object IntentFactory {

        /**
         * CLEAR_TASK together with NEW_TASK drops the existing task, so this activity becomes its
         * root.
         */
        fun createIntent(context: Context, id: Long, isSberId: Boolean): Intent = IntentBuilder.build(
            context,
            MainActivity::class.java,
            "extra_sber_id" to isSberId, "extra_inspection_id" to id)
            .apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

    }

    @Inject
    lateinit var presenter: NotificationPresenter

    @BindView lateinit var frameLayout: FrameLayout

    override fun initActivity() {

        getAppComponent().injectMain(this)

        // intent.extras is null when the intent carries no extras.
        presenter.setSavedState(intent.extras)
        attachView(presenter, AuthNavigator(this), this)
    }

    fun refresh() {
        presenter.navigateToLogin()
    }

    override fun onBackPressed() {
        // The tags "auth" and "inspection_list" must match the tags used when these fragments were
        // added. The replace below reuses "auth".
        val current = g9().e0("auth")
        // While the inspection list is present, back closes the activity and skips the auth
        // handling.
        if (g9().e0("inspection_list") is InspectionsListFragment) {
            finish()
        } else {
            when ("fleetco") {
                "sber" -> when (current) {
                    is LoginFragment -> {
                        g9().k()
                            .r(R.id.container, SberIdLoginFragment::class.java.newInstance().apply { mb(createArgs()) },
                                "auth")
                            .h()
                    }
                    is SberIdLoginFragment -> finish()
                }
                "northwind" -> {
                    when (current) {
                        is LoginFragment -> {
                            g9().R0()
                        }
                    }
                }
                else -> {
                    when (current) {
                        is LoginFragment -> finish()
                    }
                }
            }
            // This runs on every path that does not find the inspection list, whatever the when
            // above did.
            presenter.navigateToMain()
        }
    }

    override fun getLayoutId() = R.layout.activity_main

}
