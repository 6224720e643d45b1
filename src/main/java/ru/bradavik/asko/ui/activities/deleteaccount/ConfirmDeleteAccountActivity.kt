/*
 * Confirmation screen for account deletion, driven by a LoginPresenter through the AuthView
 * callbacks. The presenter is injected and then bound with a MainScreenNavigator. From then on it
 * switches the screen between three states: the content group, an error layout and a progress bar.
 * Confirm calls loadAuthorization and restore calls logout. Back press passes the entry point
 * stored in the launch intent to onEntry.
 */
package ru.bradavik.asko.ui.activities.deleteaccount

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import javax.inject.Inject
import app.util.IntentBuilder
import auth.ui.AuthEntryPoint
import auth.ui.AuthView
import auth.ui.LoginPresenter
import auth.ui.MainScreenNavigator
import app.inspection2.LocalizedStrings
import ru.calcul.resoleasing.R

class ConfirmDeleteAccountActivity : BaseMvpActivity<LoginPresenter, MainScreenNavigator, AuthView>(), AuthView {

    companion object {

        /**
         * The entry point is stored under "type", the same key onBackPressed reads back with
         * getSerializableExtra, so both must change together.
         */
        fun createIntent(context: Context, type: AuthEntryPoint): Intent =
            IntentBuilder.createIntent(context, ConfirmDeleteAccountActivity::class.java).apply {
                putExtra("type", type)
            }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_confirm_delete_account

    @BindView(R.id.group)
    lateinit var groupContent: View

    @BindView(R.id.emptyLayout)
    lateinit var errorView: View

    @BindView(R.id.errorText)
    lateinit var errorText: TextView

    @BindView(R.id.errorTitleText)
    lateinit var errorTitleText: TextView

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    @Inject
    lateinit var presenter: LoginPresenter

    override fun initialize() {

        // Injection must come first: presenter is lateinit, and reading it before inject throws.
        getAppComponent().inject(this)

        initPresenter(presenter, MainScreenNavigator(this), this)


        // The status bar colour only takes effect with this flag set; light status bar icons keep
        // them visible on the white background.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = true
    }

    /**
     * super is not called, so back does not finish the activity by itself and the presenter
     * decides where to go. The cast throws if the intent lacks "type".
     */
    override fun onBackPressed() =
        presenter.onEntry(intent.getSerializableExtra("type") as AuthEntryPoint)

    /**
     * Each state method sets all three views, so exactly one of content, error or progress is
     * visible at a time.
     */
    override fun showLoading() {
        errorView.visibility = View.GONE
        groupContent.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun showError(title: String, message: String) {
        // The window title gets the localized error string, while the presenter's title goes into
        // errorTitleText.
        setTitle(resourceProvider.error)
        errorTitleText.text = title
        errorText.text = message

        errorView.visibility = View.VISIBLE
        groupContent.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    /**
     * Despite the name, this returns to the content group rather than finishing the activity.
     */
    override fun closeScreen() {
        errorView.visibility = View.GONE
        progressBar.visibility = View.GONE

        groupContent.visibility = View.VISIBLE
    }

    @OnClick(R.id.confirmButton)
    fun onConfirmClick() {
        presenter.loadAuthorization()
    }

    @OnClick(R.id.restoreButton)
    fun onRestoreClick() = presenter.logout()
}
