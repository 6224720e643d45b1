/*
 * Shows a web-hosted agreement and lets the user continue only after reading to near the bottom
 * and ticking a checkbox. createIntent packs the session as Gson JSON together with the phone
 * number, back flag and agreement type. initialize unpacks these onto the presenter, loads the
 * session's agreement URL into the WebView and installs a scroll listener. That listener reveals
 * the checkbox near the page end, and the checkbox state drives whether the confirm area can be
 * clicked. Confirm, repeat and finish calls are all handed to the presenter rather than handled
 * here.
 */
package ru.bradavik.asko.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import com.google.gson.Gson
import app.inspection2.LocalizedStrings
import app.model.SessionDataModel
import app.util.IntentBuilder
import app.navigation.SignUpNavigator
import app.presenter.AgreementPresenter
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.views.ObservableWebView
import app.scan.ui.AgreementView
import javax.inject.Inject
import kotlin.math.floor

class AgreementActivity :
    BaseMvpActivity<AgreementPresenter, SignUpNavigator, AgreementView>(),
    AgreementView {

    companion object {
        /**
         * Extra keys shared by createIntent and initialize; renaming one side alone breaks the
         * hand-off.
         */
        private const val sessionJsonExtra = "extra_session_json"
        private const val phoneNumberExtra = "extra_phone_number"
        private const val allowBackExtra = "extra_allow_back_action"
        private const val agreementTypeExtra = "extra_agreement_type"

        /**
         * Builds the launch intent. The extras written here must use the same keys that initialize
         * reads back. The session is passed as Gson JSON and parsed again on arrival.
         */
        fun createIntent(
                context: Context,
                sessionDataModel: SessionDataModel,
                phoneNumber: String,
                allowBack: Boolean = true,
                agreementType: SessionDataModel.SessionType
        ): Intent {
            val gson = Gson()
            return sc.a_2.c(context, AgreementActivity::class.java, arrayOf(
                    sessionJsonExtra to gson.toJson(sessionDataModel),
                    phoneNumberExtra to phoneNumber,
                    allowBackExtra to allowBack,
                    agreementTypeExtra to agreementType
            ))
        }

    }

    @BindView(R.id.confirmLayout)
    lateinit var confirmLayout: View

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.agreementButtonText)
    lateinit var agreementButtonText: TextView

    @BindView(R.id.checkedTextView)
    lateinit var checkedTextView: CheckBox

    @BindView(R.id.repeatLayout)
    lateinit var repeatLayout: View

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.contentLayout)
    lateinit var contentLayout: View

    @BindView(R.id.emptyLayout)
    lateinit var errorLayout: View

    @BindView(R.id.errorText)
    lateinit var errorText: TextView

    @BindView(R.id.errorTitleText)
    lateinit var errorTitleText: TextView

    @BindView(R.id.webView)
    lateinit var webView: ObservableWebView

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    @Inject
    lateinit var presenter: AgreementPresenter

    override fun initialize() {
        getAppComponent().inject(this)

        // The allowBack flag is stored on the presenter as firstRun and defaults to true when the
        // extra is absent.
        presenter.firstRun = intent.getBooleanExtra(allowBackExtra, true)
        // The agreement type extra must be present, because casting a missing extra to this
        // non-null type throws.
        presenter.agreementType = intent.getSerializableExtra(agreementTypeExtra) as SessionDataModel.SessionType

        // firstRun and agreementType are assigned before the presenter is initialised with its
        // navigator and view.
        initPresenter(presenter, SignUpNavigator(this@AgreementActivity), this)

        setupToolbar(mToolbar)
        enableBackButton()

        setTitle(resourceProvider.agreementScreenTitle)

        // Confirm starts disabled, and only the checkbox handler can enable it.
        setConfirmEnabled(false)

        // The checkbox stays hidden until the scroll listener finds the page scrolled near its
        // end.
        checkedTextView.visibility = View.GONE

        // Reverses the Gson encoding done in createIntent.
        val sessionData: SessionDataModel = Gson().fromJson(intent.getStringExtra(sessionJsonExtra), SessionDataModel::class.java)
        presenter.sessionDataModel = sessionData
        // A missing phone extra becomes an empty string rather than null.
        presenter.phoneNumber = intent.getStringExtra(phoneNumberExtra) ?: ""

        agreementButtonText.setText(resourceProvider.agreementScreenContinue)

        val webViewClient = AgreementWebViewClient()
        val chromeClient = WebChromeClient()

        webView.loadUrl(sessionData.agreementPageUrl)

        webView.webChromeClient = chromeClient
        // With this client, links open inside the WebView instead of being handed to another app.
        webView.webViewClient = webViewClient

        webView.setOnScrollChangeListener(ObservableWebView.ScrollChangeListener { view, _, _, _, _ ->
            // Show the agreement checkbox once the page is scrolled close to its end
            val contentHeight = floor((view.contentHeight * view.scale).toDouble()).toInt()
            val contentViewHeight = view.measuredHeight
            // The bottom edge of the visible area. For example, scrollY 1050 plus a measured
            // height of 800 gives 1850.
            val currentPosition = view.scrollY + contentViewHeight
            // The page counts as read within 200 px of the end. With the numbers above, 1850 ≥
            // 1800, so the checkbox appears.
            if (currentPosition >= (contentHeight - 200)) {
                checkedTextView.visibility = View.VISIBLE
                // Only an unchecked box forces confirm off, so a ticked box keeps confirm enabled
                // on later scrolls.
                if (!checkedTextView.isChecked) {
                    checkedTextView.isChecked = false
                    setConfirmEnabled(false)
                }
            }
        })
    }

    override fun showContent() {
        errorLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
    }

    /**
     * Only the error layout is made visible here; progress and content keep whatever visibility
     * they had.
     */
    override fun showError(title: String, message: String?) {
        errorLayout.visibility = View.VISIBLE
        errorTitleText.text = title
        errorText.text = message
    }

    @SuppressLint("NonConstantResourceId")
    @OnCheckedChanged(R.id.checkedTextView)
    fun onCheckChanged() {
        // Confirm follows the checkbox, so unticking disables it again.
        setConfirmEnabled(checkedTextView.isChecked)
    }

    /**
     * super.finish() is never called. The screen does not close through this call; the presenter's
     * logout handling runs instead.
     */
    @SuppressLint("MissingSuperCall")
    override fun finish() {
        presenter.onLogoutClick()
    }

    override fun setCheckboxText(text: String) {
        checkedTextView.text = text
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.confirmLayout)
    fun onConfirmClick() {
        presenter.onConfirmClick()
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.repeatLayout)
    fun onRepeatClick() {
        // The repeat area routes to the presenter's back handling.
        presenter.onBackClick()
    }

    override fun getLayoutId(): Int {
        return R.layout.agreement_activity
    }

    /**
     * Disabled means not clickable and drawn at half opacity; enabled restores full opacity.
     */
    private fun setConfirmEnabled(enabled: Boolean) {
        if (enabled) {
            confirmLayout.isClickable = true
            confirmLayout.alpha = 1.0f
        } else {
            confirmLayout.isClickable = false
            confirmLayout.alpha = 0.5f
        }
    }

    class AgreementWebViewClient : WebViewClient() {
        @Suppress("deprecation")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }

    }
}
