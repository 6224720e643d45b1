/*
 * Reads the auth-code flag extra and the code and state query parameters of the intent's data URI,
 * gives them to SberIdPresenter, then binds it. The presenter switches between three panels
 * through showProgress, showUserHello and showError. Each of these makes its own panel visible and
 * hides the other two, so after any of them exactly one panel shows. Back and next taps are
 * forwarded to the presenter, and the greeting, title and photo are filled on its request.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import app.network.PhotoLoader
import app.navigation.SberIdResultRouter
import app.presenter.SberIdPresenter
import ru.calcul.resoleasing.R
import app.util.IntentBuilder
import app.scan.ui.SberIdResultView
import javax.inject.Inject

class SberIdResultActivity
    : BaseMvpActivity<SberIdPresenter, SberIdResultRouter, SberIdResultView>(), SberIdResultView {

    override fun getLayoutId(): Int = R.layout.sber_id_result_activity

    @Inject
    lateinit var presenter: SberIdPresenter

    @Inject
    lateinit var imageLoader: PhotoLoader

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.userNameText)
    lateinit var userNameText: TextView

    @BindView(R.id.photoImage)
    lateinit var photoImage: ImageView

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.errorView)
    lateinit var errorView: View

    @BindView(R.id.userHelloLayout)
    lateinit var userHelloLayout: LinearLayout

    override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        getAppComponent().inject(this)
        // The key here must match the literal written by Launcher.createIntent; with no extra the
        // flag is false.
        presenter.isRestoring = intent.getBooleanExtra("extra_auth_code_exists", false)

        val data = intent.data
        // Without a data URI, sberId and sberToken are left as the presenter had them; a missing
        // query parameter gives null.
        if (data != null) {
            val sberId = data.getQueryParameter("code")
            val sberToken = data.getQueryParameter("state")
            presenter.sberId = sberId
            presenter.sberToken = sberToken
        }

        initPresenter(presenter, SberIdResultRouter(this), this)
    }

    override fun showUserHello() {
        progressBar.visibility = View.GONE
        errorView.visibility = View.GONE
        userHelloLayout.visibility = View.VISIBLE
    }

    override fun showError() {
        progressBar.visibility = View.GONE
        userHelloLayout.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    override fun showProgress() {
        errorView.visibility = View.GONE
        userHelloLayout.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun showPhoto(photo: String) {
        imageLoader.loadUrl(photo, photoImage)
    }

    override fun setScreenTitle(title: String) {
        setTitle(title)
    }

    override fun showWelcome(welcomeText: String) {
        userNameText.text = welcomeText
    }

    @OnClick(R.id.backLayout)
    fun onBackButtonClick() {
        // The back layout calls the presenter's onCancel, not the activity's own back handling.
        presenter.onCancel()
    }

    @OnClick(R.id.nextLayout)
    fun onNextLayoutClick() {
        presenter.onNextClick()
    }

    companion object Launcher {
        fun createIntent(context: Context, authCodeExists: Boolean): Intent =
                IntentBuilder.createIntent(context, SberIdResultActivity::class.java,
                        arrayOf("extra_auth_code_exists" to authCodeExists))
    }
}
