package ru.bradavik.asko.ui.fragments.gtnselectmethod

import android.app.ProgressDialog
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import formatting.DateFormatter
import ui.fragment.MvpFragment
import presentation.GtnSelectLoginMethodPresenter
import presentation.GtnSelectLoginMethodRouter
import presentation.GtnSelectLoginMethodView
import ru.calcul.resoleasing.R
import javax.inject.Inject

class GtnSelectLoginMethodFragment : MvpFragment<GtnSelectLoginMethodPresenter, GtnSelectLoginMethodRouter, GtnSelectLoginMethodView>(), GtnSelectLoginMethodView {

    @BindView lateinit var contentLayout: ScrollView
    @BindView lateinit var errorLayout: FrameLayout
    @BindView lateinit var errorTitleText: TextView
    @BindView lateinit var errorText: TextView
    @BindView lateinit var repeatButtonText: TextView
    @BindView lateinit var privacyText: TextView

    @Inject lateinit var presenter: GtnSelectLoginMethodPresenter

    private var progressDialog: ProgressDialog? = null

    /**
     * Layout resource id used to build this fragment's view.
     */
    override fun getSize(): Int = R.layout.select_login_method_fgament

    override fun refresh() {
        // Injection must come first, because presenter is lateinit and reading it before inject
        // throws.
        appComponent.inject(this)

        initPresenter(presenter, GtnSelectLoginMethodRouter(baseActivity), this)
    }

    @OnClick fun onMainImageClick() {
        presenter.openMainImage()
    }

    @OnClick fun onGosLoginButtonClick() {
        presenter.loginWithGos()
    }

    @OnClick fun onPhoneLoginButtonClick() {
        presenter.loginWithPhone()
    }

    @OnClick fun onRepeatClick() {
        presenter.retry()
    }

    override fun showProgress(text: String) {
        // A new dialog is built on each call and kept so hideProgress can dismiss it.
        progressDialog = ProgressDialog(h9(), R.style.ProgressBarAlert)
        progressDialog?.setMessage(text)
        progressDialog?.show()
    }

    override fun hideProgress() {
        // Does nothing if showProgress was never called, since the dialog is still null.
        progressDialog?.dismiss()
    }

    /**
     * The content and error layouts are exclusive: this method and showError each show one and
     * hide the other.
     */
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
        // this.privacyText is the bound TextView, while the parameter of the same name is the link
        // text. Each text is paired with a listener that runs its callback.
        DateFormatter.setLinks(
                this.privacyText,
                privacyText to View.OnClickListener { onPrivacyClick() },
                termsText to View.OnClickListener { onTermsClick() })
    }

    companion object
}
