/*
 * Login screen with two tappable layouts: one asks the presenter to request a Sber ID sign-in, the
 * other calls its onRetryClick. A non-cancelable progress dialog is shown and dismissed when the
 * presenter asks.
 */
package ru.bradavik.asko.ui.fragments

import android.app.ProgressDialog
import androidx.annotation.LayoutRes
import butterknife.OnClick
import ui.fragment.MvpFragment
import app.navigation.SberIdLoginNavigator
import app.presenter.SberIdAuthPresenter2
import ru.calcul.resoleasing.R
import app.scan.ui.SberIdAuthView as SberIdView
import javax.inject.Inject

class SberIdLoginFragment : MvpFragment<SberIdAuthPresenter2, SberIdLoginNavigator, SberIdView>(), SberIdView {

    @Inject lateinit var presenter: SberIdAuthPresenter2

    /**
     * Null until the first showProgressDialog. Each show builds a new dialog and keeps only the
     * latest one here, and that is the one hideProgressDialog dismisses.
     */
    private var progressDialog: ProgressDialog? = null

    override fun refresh() {
        getAppComponent().inject(this)
        initPresenter(presenter, SberIdLoginNavigator(getBaseActivity(), this), this)
    }

    override fun showProgressDialog() {
        progressDialog = ProgressDialog(getBaseActivity(), R.style.ProgressBarAlert)
        progressDialog?.setMessage(resources.getString(R.string.login_by_sber_loading))
        // The back key and outside taps can't close it, so only hideProgressDialog does.
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    override fun hideProgressDialog() {
        progressDialog?.dismiss()
    }

    @OnClick(R.id.appLoginLayout)
    fun onAppLoginClick() {
        presenter.onRetryClick()
    }

    @OnClick(R.id.sberLoginLayout)
    fun onSberLoginClick() {
        presenter.requestSberId()
    }

    @LayoutRes
    override fun getSize(): Int = R.layout.sberid_login_fragment

    companion object
}
