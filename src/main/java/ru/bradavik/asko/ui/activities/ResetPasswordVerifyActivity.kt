/*
 * Shows the second step of password reset, where the user types the SMS code and a new password.
 * The activity is a passive view for SmsConfirmPresenter2. The session and phone number arrive as
 * intent extras from Launcher.createIntent and are given to the presenter before it is bound. The
 * presenter drives a timer line through showTimer, and a tap on that line asks for a new SMS code,
 * while the save button sends the code and password for confirmation.
 */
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
import app.model.WaitMode
import app.navigation.MainNavigator4
import app.presenter.SmsConfirmPresenter2
import ru.calcul.resoleasing.R
import app.util.IntentBuilder
import app.scan.ui.ResetPasswordVerifyView
import javax.inject.Inject

class ResetPasswordVerifyActivity
    : BaseMvpActivity<SmsConfirmPresenter2, MainNavigator4, ResetPasswordVerifyView>(), ResetPasswordVerifyView {

    override fun getLayoutId(): Int = R.layout.reset_password_verify_activity

    @Inject
    lateinit var presenter: SmsConfirmPresenter2

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.smsCodeTextInputLayout)
    lateinit var smsCodeTextInputLayout: TextInputLayout

    @BindView(R.id.passwordTextInputLayout)
    lateinit var passwordTextInputLayout: TextInputLayout

    @BindView(R.id.timerText)
    lateinit var timerText: TextView

    private var progressDialog: ProgressDialog? = null

    override fun initialize() {
        // Injection must run before the presenter fields are set below.
        getAppComponent().inject(this)
        setupToolbar(mToolbar)
        enableBackButton()
        // Both extras are set before initPresenter so the presenter has them when bound. A missing
        // phone number becomes an empty string.
        presenter.phoneNumber = intent.getStringExtra(phoneNumberExtra).orEmpty()
        presenter.setSession(intent.getStringExtra(sessionExtra))
        initPresenter(presenter, MainNavigator4(this), this)
    }

    override fun showProgress(waitingText: String) {
        progressDialog = ProgressDialog(this, R.style.ProgressBarAlert).apply {
            setMessage(waitingText)
        }
        progressDialog?.show()
    }

    override fun showTimer(timerText: String, timerStyle: WaitMode) {
        this.timerText.text = timerText
        // repeat makes the line clickable in the activated colour, so a tap can request a new
        // code. waitTimer disables clicks and uses the main tint. Any other mode changes only the
        // text and keeps the previous clickability and colour.
        when (timerStyle) {
            WaitMode.repeat -> {
                this.timerText.isClickable = true
                this.timerText.setTextColor(resources.getColor(R.color.colorControlActivated))
            }
            WaitMode.waitTimer -> {
                this.timerText.isClickable = false
                this.timerText.setTextColor(resources.getColor(R.color.mainTint))
            }
            else -> {
            }
        }
    }

    @OnClick(R.id.savePassword)
    fun onResetPasswordClick() {
        // Both fields are read as typed and sent together. Errors come back per field through
        // setSmsCodeError and setPasswordError, where null clears them.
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

    @OnClick(R.id.timerText)
    fun onTimerClick() {
        // Reached when the timer line is tapped while it is clickable, which showTimer allows in
        // repeat mode.
        presenter.requestSmsCode()
    }

    companion object Launcher {

        private val phoneNumberExtra = "extra_phone_number"
        private val sessionExtra = "extra_session"

        /**
         * These keys must match the ones read in initialize.
         */
        fun createIntent(context: Context, session: String, phoneNumber: String): Intent =
                IntentBuilder.createIntent(context, ResetPasswordVerifyActivity::class.java,
                        arrayOf(sessionExtra to session, phoneNumberExtra to phoneNumber))
    }
}
