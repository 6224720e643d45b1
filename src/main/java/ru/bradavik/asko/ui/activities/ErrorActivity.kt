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
import intents.IntentBuilder
import app.navigation.MainNavigator3
import app.presenter.InspectionStartPresenter
import app.inspection2.LocalizedStrings
import ru.calcul.resoleasing.R
import views.ErrorView

class ErrorActivity : BaseMvpActivity<InspectionStartPresenter, MainNavigator3, ErrorView>(), ErrorView {


    lateinit var presenter: InspectionStartPresenter

    lateinit var resourceProvider: LocalizedStrings

    @BindView
    lateinit var errorText: TextView

    @BindView
    lateinit var errorTitleText: TextView

    @BindView
    lateinit var errorView: View

    @BindView
    lateinit var mToolbar: Toolbar

    @BindView
    lateinit var progressBar: ProgressBar

    @BindView
    lateinit var repeatView: View

    override fun initialize() {
        // Injection must come first: resourceProvider and presenter are lateinit and are read on
        // the next lines, so touching them earlier throws UninitializedPropertyAccessException.
        appComponent().inject(this)
        setupToolbar(mToolbar)
        setupBindings()
        setTitle(resourceProvider.getError())
        initPresenter(presenter, MainNavigator3(this), this)
    }


    /**
     * The error panel and the progress bar are toggled together so only one of them shows at a
     * time.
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

    @OnClick
    fun onRepeatClick(){
        // Retry runs createInspection again.
        presenter.createInspection()
    }

    override val layoutResId: Int
        get() = R.layout.error_activity

    /**
     * Does not call super.finish(). Leaving this screen is handed to the presenter's
     * onContinueClick instead.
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
