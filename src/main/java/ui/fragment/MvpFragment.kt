/*
 * Ties a fragment to a presenter and forwards the activity result, pause, resume and destroy
 * callbacks to it. initPresenter gives the presenter its view and router before calling onStart,
 * and it must run before any forwarded callback, because those read the lateinit presenter and
 * throw while it is unset. The toolbar and title helpers go through the host activity, which must
 * be a BaseActivity.
 */
package ui.fragment

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import app.di.AppInjector
import app.navigation.BaseNavigator
import app.presenter.BasePresenter
import app.scan.ui.BaseView
import ru.bradavik.asko.App
import ui.base.BaseActivity
import app.names.*

abstract class MvpFragment<P: BasePresenter<V, R>, R: BaseNavigator, V: BaseView> : BaseFragment(),  BaseView {

    private lateinit var presenter: P


    fun initPresenter(presenter: P, router: R, view: V) {
        this.presenter = presenter
        presenter.view = view
        presenter.router = router
        presenter.onStart()
    }

    fun setupToolbar(toolbar: Toolbar, title: String) {
        getBaseActivity().setSupportActionBar(toolbar)
        // activity!! throws if this is called while the fragment is not attached.
        activity!!.title = title
    }

    // The cast fails unless the application object is App.
    fun getAppComponent(): AppInjector = (activity!!.application as App).appComponent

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

    override fun setTitle(title: String) {
        // A missing action bar makes this a silent no-op.
        getBaseActivity().supportActionBar?.setTitle(title)
    }

    fun getBaseActivity(): BaseActivity = activity as BaseActivity
}
