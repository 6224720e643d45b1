/*
 * Shows a profile and settings screen whose form is built at runtime, with LoginFormPresenter
 * driving it through the PreviewView2 methods. initialize sets up the toolbar and injects
 * dependencies, then hands the presenter, a ProfileNavigator and this view to initPresenter. The
 * presenter then switches the screen among three states (loading, error, content) and passes a
 * GroupFormBuilder to showDynamicContent. Taps on apply, delete account and repeat, the toolbar
 * home button and system back are all forwarded to the presenter, and so is finish().
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.navigation.ProfileNavigator
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional
import app.scan.ui.PreviewView2
import ui.base.BaseMvpActivity
import javax.inject.Inject
import app.field.GroupFormBuilder
import ru.calcul.resoleasing.R
import app.util.IntentBuilder
import app.inspection2.LocalizedStrings
import app.presenter.LoginFormPresenter

class UserProfileActivity : BaseMvpActivity<LoginFormPresenter, ProfileNavigator, PreviewView2>(), PreviewView2 {
    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.contentLayout)
    lateinit var contentLayout: View

    @BindView(R.id.emptyLayout)
    lateinit var errorView: View

    @BindView(R.id.repeatLayout)
    lateinit var repeatLayout: LinearLayout

    @BindView(R.id.errorTitleText)
    lateinit var errorTitleText: TextView

    @BindView(R.id.errorText)
    lateinit var errorText: TextView

    @BindView(R.id.groupLayout)
    lateinit var groupLayout: LinearLayout

    @Inject
    lateinit var presenter: LoginFormPresenter

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    override fun getLayoutId(): Int {
        return R.layout.user_profile_activity
    }

    override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        // Keeps the soft keyboard hidden when the window first gets focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // Injection must come before the next two lines, which read resourceProvider and
        // presenter; both are lateinit and would throw if read earlier.
        getAppComponent().inject(this)
        setTitle(resourceProvider.settingsTitle)
        initPresenter(presenter,ProfileNavigator(this),this)
    }


    /**
     * Each of the three state methods makes exactly one of progressBar, errorView and
     * contentLayout visible and hides the other two.
     */
    override fun showError(title: String, message: String) {
        progressBar.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE

        errorTitleText.text = title
        errorText.text = message
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
        errorView.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        contentLayout.visibility = View.GONE
    }

    /**
     * Undoes showPreviewPair: it restores the settings title and hides the error panel, and leaves
     * progress and content visibility as they were.
     */
    override fun clearPreview() {
        setTitle(resourceProvider.settingsTitle)
        errorView.visibility = View.GONE
    }

    /**
     * Unlike showError, this shows the error panel on top of whatever is visible without hiding
     * content or progress, and switches the title to the error string.
     */
    override fun showPreviewPair(title: String, message: String) {
        setTitle(resourceProvider.error)
        errorTitleText.text = title
        errorText.text = message
        errorView.visibility = View.VISIBLE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow goes through presenter.onBackPressed, the same path as the system
        // back key below.
        return if (item.itemId == android.R.id.home) {
            presenter.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun showDynamicContent(dynamicUI: GroupFormBuilder) {
        // Clearing first means repeated calls replace the form instead of stacking it; the
        // delete-account layout is then inflated directly into groupLayout, after the form.
        groupLayout.removeAllViews()
        groupLayout.addView(dynamicUI.createGroupView(this))
        layoutInflater.inflate(R.layout.layout_delete_account, groupLayout)
        // Binds again because cardDeleteAccount exists only after the inflate above; @Optional on
        // onDeleteClick lets the first bind pass without it.
        ButterKnife.bind(this)
    }

    /**
     * Does not call super.finish(); any finish() call becomes presenter.checkBackgroundRefresh,
     * while close() goes through closeScreen instead.
     */
    override fun finish() {
        presenter.checkBackgroundRefresh()
    }

    @OnClick(R.id.applyLayout)
    fun onApplyClick() {
        presenter.openInspection()
    }

    @Optional
    @OnClick(R.id.cardDeleteAccount)
    fun onDeleteClick() {
        presenter.showExitDialog()
    }

    @OnClick(R.id.repeatLayout)
    fun onRepeatClick() {
        presenter.onContinueClick()
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    /**
     * A field value from a picker could not be applied (DynamicFieldPresenter).
     */
    override fun showError(message: String) {
        showErrorMessage(message)
    }

    /**
     * A field opens a picker: the keyboard is put away first.
     */
    override fun onFieldClicked() {
        hideKeyboard()
    }


    override fun close() {
      closeScreen()
    }

    companion object {
        /**
         * Builds the launch Intent for this screen through IntentBuilder; callers need only a
         * Context.
         */
        fun createIntent(context: Context): Intent {
            return IntentBuilder.build(context, UserProfileActivity::class.java)
        }
    }
}
