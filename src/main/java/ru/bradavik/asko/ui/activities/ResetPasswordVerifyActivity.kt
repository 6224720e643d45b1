package ru.bradavik.asko.ui.activities

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.textfield.TextInputLayout
import extensions.setTint
import app.model.WaitMode
import navigation.ResetPasswordVerifyNavigator
import presenter.ResetPasswordVerifyPresenter
import ru.calcul.resoleasing.R
import util.IntentBuilder
import app.scan.ui.ResetPasswordVerifyView
import javax.inject.Inject

class ResetPasswordVerifyActivity
    : BaseMvpActivity<ResetPasswordVerifyPresenter, ResetPasswordVerifyNavigator, ResetPasswordVerifyView>(), ResetPasswordVerifyView {

    override fun getLayoutId(): Int = R.layout.reset_password_verify_activity

    @Inject
    lateinit var presenter: ResetPasswordVerifyPresenter

    @BindView
    lateinit var mToolbar: Toolbar

    @BindView
    lateinit var smsCodeTextInputLayout: TextInputLayout

    @BindView
    lateinit var passwordTextInputLayout: TextInputLayout

    @BindView
    lateinit var timerText: TextView

    private var progressDialog: ProgressDialog? = null

    override fun initViews() {
        component().inject(this)
        setupToolbar(mToolbar)
        showBackButton()
        // Both extras are set before bindPresenter so the presenter has them when bound. A missing
        // phone number becomes an empty string.
        presenter.phoneNumber = intent.getStringExtra(phoneNumberExtra).orEmpty()
        // A missing session extra is passed on as null.
        presenter.setSession(intent.getStringExtra(sessionExtra))
        bindPresenter(presenter, ResetPasswordVerifyNavigator(this), this)
    }

    override fun showProgress(waitingText: String) {
        progressDialog = ProgressDialog(this, R.style.ProgressBarAlert).apply {
            setMessage(waitingText)
        }
        progressDialog?.show()
    }

    override fun showTimer(timerText: String, timerStyle: WaitMode) {
        this.timerText.text = timerText
        // In repeat mode the timer text is clickable, so onTimerClick can request a new code. In
        // waitTimer mode taps are ignored. Any other mode leaves clickability and tint as they
        // were.
        when (timerStyle) {
            WaitMode.repeat -> {
                this.timerText.isClickable = true
                this.timerText.setTint(resources.getColor(R.color.colorControlActivated))
            }
            WaitMode.waitTimer -> {
                this.timerText.isClickable = false
                this.timerText.setTint(resources.getColor(R.color.mainTint))
            }
            else -> {
            }
        }
    }

    @OnClick
    fun onResetPasswordClick() {
        // A layout without an edit text yields the string "null" here, not an empty value.
        presenter.confirmSmsCode(smsCodeTextInputLayout.editText?.text.toString(),
                passwordTextInputLayout.editText?.text.toString())
    }

    override fun onResendSuccess() {
    }

    override fun setSmsCodeError(errorText: String?) {
        smsCodeTextInputLayout.error = errorText
    }

    override fun setPasswordError(errorText: String?) {
        passwordTextInputLayout.error = errorText
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    @OnClick
    fun onTimerClick() {
        presenter.requestSmsCode()
    }

    companion object Launcher {

        private val phoneNumberExtra = "extra_phone_number"
        private val sessionExtra = "extra_session"

        /**
         * These keys must match the ones read in initViews.
         */
        fun createIntent(context: Context, session: String, phoneNumber: String): Intent =
                IntentBuilder.createIntent(context, ResetPasswordVerifyActivity::class.java,
                        arrayOf(sessionExtra to session, phoneNumberExtra to phoneNumber))
    }
}
