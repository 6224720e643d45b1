package ui.base

import android.content.Intent
import app.di.AppInjector
import app.navigation.BaseNavigator
import app.presenter.BasePresenter
import app.scan.ui.BaseView
import ru.bradavik.asko.App

/**
 * Screen with a presenter: the activity counterpart of MvpFragment. The presenter gets the
 * activity's lifecycle calls once initPresenter has run.
 */
abstract class BaseMvpActivity<P : BasePresenter<V, R>, R : BaseNavigator, V : BaseView> : BaseActivity(), BaseView {

    private lateinit var presenter: P

    /**
     * Sets view and router before onStart so both are usable inside it. Must run before any
     * callback below touches presenter, or the lateinit throws.
     */
    fun initPresenter(presenter: P, router: R, view: V) {
        this.presenter = presenter
        presenter.view = view
        presenter.router = router
        presenter.onStart()
    }

    /**
     * Assumes the host application is App.
     */
    fun getAppComponent(): AppInjector = (application as App).appComponent

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    // The presenters' onResume reloads what the screen shows each time the screen resumes.
    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }
}
