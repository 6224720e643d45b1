/*
 * Shows one of three panels on a startup screen while services load: a start panel, a progress
 * view, or an error panel with a retry button. StartupPresenter is injected and initialised in
 * refresh(). It then calls the StartupViewState methods to switch panels, and each method makes
 * its own panel visible and hides the other two. Tapping retry hands control back to the presenter
 * through onRetry.
 */
package ru.bradavik.asko.ui.fragments

import android.view.View
import android.widget.TextView
import ui.fragment.MvpFragment
import butterknife.BindView
import butterknife.OnClick
import javax.inject.Inject
import app.navigation.MainNavigator
import app.presenter.StartupPresenter
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.ServiceLoadingProgressView
import app.scan.ui.StartupViewState

class ServiceLoadingFragment : MvpFragment<StartupPresenter, MainNavigator, StartupViewState>(), StartupViewState {
    companion object Factory {
        fun newInstance() = ServiceLoadingFragment()
    }

    override fun getSize(): Int = R.layout.service_loading_fragment

    @Inject
    lateinit var presenter: StartupPresenter

    /**
     * errorText receives the message text in showError.
     */
    @BindView(R.id.errorText)
    lateinit var errorText: TextView

    @BindView(R.id.errorTitleText)
    lateinit var errorTitleText: TextView

    @BindView(R.id.errorLayout)
    lateinit var errorView: View

    @BindView(R.id.serviceLoadingProgressView)
    lateinit var serviceLoadingProgressView: ServiceLoadingProgressView

    @BindView(R.id.startServiceLoadingView)
    lateinit var startServiceLoadingView: View

    override fun refresh() {
        getAppComponent().inject(this)
        initPresenter(presenter, MainNavigator(getBaseActivity()), this)
    }

    /**
     * Both counts go to the progress view unchanged, for example current 3 and total 10; no ratio
     * is computed here.
     */
    override fun showLoadingProgress(current: Int, total: Int) {
        errorView.visibility = View.GONE
        startServiceLoadingView.visibility = View.GONE
        serviceLoadingProgressView.visibility = View.VISIBLE
        serviceLoadingProgressView.showUploadProgress(current, total)
    }

    /**
     * Title and message go to separate text views inside the error panel, which is shown while the
     * start and progress panels are hidden.
     */
    override fun showError(title: String, message: String) {
        errorView.visibility = View.VISIBLE
        errorTitleText.text = title
        errorText.text = message
        startServiceLoadingView.visibility = View.GONE
        serviceLoadingProgressView.visibility = View.GONE
    }

    /**
     * Changes no panel itself; the presenter decides what to show next.
     */
    @OnClick(R.id.repeatLayout)
    fun onRepeatClick() {
        presenter.onRetry()
    }

    override fun showStartServiceLoading() {
        errorView.visibility = View.GONE
        startServiceLoadingView.visibility = View.VISIBLE
        serviceLoadingProgressView.visibility = View.GONE
    }

}
