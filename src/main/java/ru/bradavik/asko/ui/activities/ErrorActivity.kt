/*
 * Screen that shows either an error title and description or a progress spinner, driven by an
 * InspectionStartPresenter through the InspectionStartView callbacks. initialize injects
 * dependencies, sets up the toolbar and title, then attaches the presenter with a MainNavigator3
 * for this activity. From then on the presenter switches between progress and error and shows or
 * hides the repeat button, while taps on the repeat layout and finish requests are passed back to
 * it.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import app.util.IntentBuilder
import app.navigation.MainNavigator3
import app.presenter.InspectionStartPresenter
import app.inspection2.LocalizedStrings
import ru.calcul.resoleasing.R
import app.scan.ui.InspectionStartView

class ErrorActivity : BaseMvpActivity<InspectionStartPresenter, MainNavigator3, InspectionStartView>(), InspectionStartView {


    lateinit var presenter: InspectionStartPresenter

    lateinit var resourceProvider: LocalizedStrings

    @BindView(R.id.errorText)
    lateinit var errorText: TextView

    @BindView(R.id.errorTitleText)
    lateinit var errorTitleText: TextView

    @BindView(R.id.emptyLayout)
    lateinit var errorView: View

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.repeatLayout)
    lateinit var repeatView: View

    override fun initialize() {
        // Injection has to come first, because resourceProvider and presenter are lateinit and are
        // read on the next lines.
        getAppComponent().inject(this)
        setupToolbar(mToolbar)
        enableBackButton()
        setTitle(resourceProvider.error)
        initPresenter(presenter, MainNavigator3(this), this)
    }


    /**
     * showError and showProgress each hide the other's view, so only the state from the most
     * recent call is visible.
     */
    override fun showError(title: String, description: String) {
        progressBar.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        errorTitleText.text = title
        errorText.text = description
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
        errorView.visibility = View.GONE
    }

    override fun hideRepeatButton() {
        repeatView.visibility = View.GONE
    }

    override fun showRepeatButton() {
        repeatView.visibility = View.VISIBLE
    }

    @OnClick(R.id.repeatLayout)
    fun onRepeatClick(){
        presenter.createInspection()
    }

    override fun getLayoutId(): Int = R.layout.error_activity

    /**
     * This does not call super.finish and hands the request to the presenter instead, so whether
     * the screen closes depends on what onContinueClick does.
     */
    override fun finish() {
        presenter.onContinueClick()
    }

    companion object ErrorStarter {

        fun createIntent(context: Context): Intent {
            return IntentBuilder.createIntent(context, ErrorActivity::class.java, emptyArray())
        }
    }
}
