/*
 * Hosts the ESIA login page in a WebView. initialize sets up the toolbar with a back button,
 * injects, hands the Input to the presenter and binds it. The presenter then calls loadUrl or
 * showError through EsiaView. loadUrl clears earlier cookies, turns on JavaScript, turns off form
 * and password saving, and keeps every link inside the WebView. showError hides the content and
 * offers a way back to the main screen.
 */
package ru.bradavik.asko.ui.activities.esiawebview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import android.webkit.WebViewClient
import ui.base.BaseMvpActivity
import java.io.Serializable
import javax.inject.Inject
import app.binding.EsiaWebViewBinding as EsiaWebViewActivityBinding
import app.esia.EsiaNavigator
import app.esia.EsiaPresenter
import app.esia.EsiaView
import app.model.EsiaDataModel as EsiaData
import app.util.IntentBuilder

class EsiaWebViewActivity : BaseMvpActivity<EsiaPresenter, EsiaNavigator, EsiaView>(), EsiaView {

    companion object {

        fun createIntent(context: Context, input: Input): Intent =
            IntentBuilder.build(context, EsiaWebViewActivity::class.java, "extra_input" to input)
    }

    /**
     * Input must stay Serializable, with a serializable EsiaData inside, because it is passed as
     * an intent extra.
     */
    data class Input(val esiaDataModel: EsiaData) : Serializable

    @Inject
    lateinit var presenter: EsiaPresenter

    private val binding: EsiaWebViewActivityBinding by lazy { (viewBinding as EsiaWebViewActivityBinding) }

    override fun createBinding(): EsiaWebViewActivityBinding = EsiaWebViewActivityBinding.inflate(layoutInflater)

    override fun getLayoutId(): Int = 0

    override fun initialize() {
        setupToolbar(binding.includeToolbar.toolbar)
        enableBackButton()

        getAppComponent().inject(this)

        // The input reaches the presenter before initPresenter, so it is there once bound. The
        // cast throws if the extra is missing.
        presenter.input = intent.getSerializableExtra("extra_input") as Input
        initPresenter(presenter, EsiaNavigator(this), this)
    }

    override fun showError(title: String, message: String) {
        binding.contentLayout.visibility = View.GONE

        // The error block replaces the whole content layout; the WebView stays hidden until the
        // screen is recreated.
        with(binding.errorLayout) {
            emptyLayout.visibility = View.VISIBLE
            errorTitleText.text = title
            errorText.text = message
            // The repeat button leads to the main screen through the presenter; it does not reload
            // the page.
            repeatLayout.setOnClickListener {
                presenter.goToMain()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun loadUrl(url: String) {
        CookieSyncManager.createInstance(this)

        // Old session cookies are removed and cookies are accepted again so the login page can set
        // its own; the removal callback result is ignored.
        CookieManager
            .getInstance()
            .run {
                removeAllCookies { /* no-op */ }

                setAcceptCookie(true)
            }

        binding.esiaWebView.apply {
            settings.apply {
                // The WebView keeps no typed form data or passwords from the login form.
                saveFormData = false
                savePassword = false
                // JavaScript is needed by the login page; the SuppressLint annotation only
                // silences the lint warning for this line.
                javaScriptEnabled = true
            }

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    // The window title follows the title of each finished page, and becomes null
                    // when the view is null.
                    setTitle(view?.title)
                }

                // Returning true after loading the URL in the same view keeps every redirect and
                // link inside this WebView instead of opening a browser.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                    view?.loadUrl(url)
                    return true
                }
            }

            loadUrl(url)
        }
    }
}
