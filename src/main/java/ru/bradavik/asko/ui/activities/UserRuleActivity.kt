/*
 * Shows a web page in a WebView for AgreementPresenter3, which drives the screen through the
 * SaveView methods. Three panels share the screen (webView, progressBar and errorLayout), and each
 * state method makes exactly one of them visible. showSaveError is the method that actually loads
 * the URL.
 */
package ru.bradavik.asko.ui.activities

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.navigation.PlaceholderNavigator
import butterknife.BindView
import app.scan.ui.SaveView
import ui.base.BaseMvpActivity
import javax.inject.Inject
import ru.calcul.resoleasing.R
import app.presenter.AgreementPresenter3

class UserRuleActivity : BaseMvpActivity<AgreementPresenter3, PlaceholderNavigator, SaveView>(), SaveView {
  @BindView(R.id.toolbar)
  lateinit var mToolbar: Toolbar

  @BindView(R.id.webView)
  lateinit var webView: WebView

  @BindView(R.id.progressBar)
  lateinit var progressBar: ProgressBar

  @BindView(R.id.emptyLayout)
  lateinit var errorLayout: View

  @BindView(R.id.errorText)
  lateinit var errorText: TextView

  @BindView(R.id.errorTitleText)
  lateinit var errorTitleText: TextView


  override fun getLayoutId(): Int {
    return R.layout.user_rule_activity
  }

  @Inject
  lateinit var presenter: AgreementPresenter3


  override fun initialize() {
    // Inject first, because the lateinit presenter is passed to initPresenter on the next line.
    getAppComponent().inject(this)
    initPresenter(presenter, PlaceholderNavigator(this),this)
    setupToolbar(mToolbar)
    enableBackButton()
  }
  /**
   * Shows the WebView and hides progress and error; hideSaving below is the loading state, with
   * only the progress bar visible.
   */
  override fun showSaving() {
    webView.visibility = View.VISIBLE
    errorLayout.visibility = View.GONE
    progressBar.visibility = View.GONE
  }

  override fun hideSaving() {
    webView.visibility = View.GONE
    errorLayout.visibility = View.GONE
    progressBar.visibility = View.VISIBLE
  }

  /**
   * Puts the given title and message into the error panel before showing it in place of the page.
   */
  override fun showSaveResult(title: String, message: String) {
    errorTitleText.text = title
    errorText.text = message

    webView.visibility = View.GONE
    errorLayout.visibility = View.VISIBLE
    progressBar.visibility = View.GONE
  }

  /**
   * A new RuleWebViewClient is set on each call, before url is loaded.
   */
  override fun showSaveError(url: String) {
    webView.webViewClient = RuleWebViewClient()
    webView.loadUrl(url)
  }

  class RuleWebViewClient : WebViewClient() {
    /**
     * Returning false lets the WebView load followed links itself instead of handing them to
     * another app.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
      return false
    }
  }
}
