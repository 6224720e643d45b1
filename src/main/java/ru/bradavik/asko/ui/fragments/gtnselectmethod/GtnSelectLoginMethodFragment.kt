/*
 * Shows a login screen with two login buttons and a retry action, and sends every click to an
 * injected presenter, which drives the screen back through the view methods. refresh has to run
 * before any click or view call, because it injects the presenter and binds it to a router built
 * on the base activity and to this fragment as the view. showContent and showError toggle the
 * content panel and the error panel, so only one of them is visible. The progressDialog field
 * holds the dialog made by showProgress, and hideProgress dismisses it.
 */
package ru.bradavik.asko.ui.fragments.gtnselectmethod

import android.app.ProgressDialog
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import app.util.DateFormatter
import ui.fragment.MvpFragment
import presentation.GtnSelectLoginMethodPresenter
import presentation.GtnSelectLoginMethodRouter
import presentation.GtnSelectLoginMethodView
import ru.calcul.resoleasing.R
import javax.inject.Inject

class GtnSelectLoginMethodFragment : MvpFragment<GtnSelectLoginMethodPresenter, GtnSelectLoginMethodRouter, GtnSelectLoginMethodView>(), GtnSelectLoginMethodView {

    @BindView(R.id.contentLayout) lateinit var contentLayout: ScrollView
    @BindView(R.id.emptyLayout) lateinit var errorLayout: FrameLayout
    @BindView(R.id.errorTitleText) lateinit var errorTitleText: TextView
    @BindView(R.id.errorText) lateinit var errorText: TextView
    @BindView(R.id.repeatButtonText) lateinit var repeatButtonText: TextView
    @BindView(R.id.privacyText) lateinit var privacyText: TextView

    @Inject lateinit var presenter: GtnSelectLoginMethodPresenter

    private var progressDialog: ProgressDialog? = null

    /**
     * Returns a layout resource id, not a size; how the base class uses it is up to MvpFragment.
     */
    override fun getSize(): Int = R.layout.select_login_method_fgament

    override fun refresh() {
        // Injection must come first, since the next statement reads the lateinit presenter.
        getAppComponent().inject(this)

        initPresenter(presenter, GtnSelectLoginMethodRouter(getBaseActivity()), this)
    }

    @OnClick(R.id.mainImage) fun onMainImageClick() {
        presenter.openMainImage()
    }

    @OnClick(R.id.gosLoginButton) fun onGosLoginButtonClick() {
        presenter.loginWithGos()
    }

    @OnClick(R.id.phoneLoginButton) fun onPhoneLoginButtonClick() {
        presenter.loginWithPhone()
    }

    @OnClick(R.id.repeatLayout) fun onRepeatClick() {
        presenter.retry()
    }

    override fun showProgress(text: String) {
        // Each call builds a new dialog and overwrites the field, so hideProgress can only dismiss
        // the most recent one.
        progressDialog = ProgressDialog(activity, R.style.ProgressBarAlert)
        progressDialog?.setMessage(text)
        progressDialog?.show()
    }

    override fun hideProgress() {
        // The ?. call does nothing when showProgress has not run yet.
        progressDialog?.dismiss()
    }

    override fun showContent() {
        contentLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
    }

    override fun showError(title: String, message: String, buttonText: String) {
        contentLayout.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE

        errorTitleText.text = title
        errorText.text = message
        repeatButtonText.text = buttonText
    }

    override fun showPolicyLinks(
            privacyText: String, onPrivacyClick: () -> Unit,
            termsText: String, onTermsClick: () -> Unit
    ) {
        // this.privacyText is the bound view, while the privacyText parameter is the link string
        // that shadows it; each string is paired with a listener wrapping its callback.
        DateFormatter.setClickableText(
                this.privacyText,
                privacyText to View.OnClickListener { onPrivacyClick() },
                termsText to View.OnClickListener { onTermsClick() })
    }

    companion object
}
