/*
 * Shows the password reset screen, where the user enters a phone number and asks for an SMS. The
 * activity is a passive view: it hands each tap to ResetPasswordPresenter, which calls back
 * through the ResetPasswordView methods to fill the phone, show progress, show field errors or
 * show the full error panel. The starting phone number arrives as an intent extra written by
 * Launcher.createIntent. It is handed to the presenter in initialize, before the presenter is
 * bound.
 */
package ru.bradavik.asko.ui.activities

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnFocusChange
import com.google.android.material.textfield.TextInputLayout
import app.config.ShareTarget
import app.navigation.ResetPasswordNavigator
import app.presenter.ResetPasswordPresenter
import ru.calcul.resoleasing.R
import app.util.IntentBuilder
import app.scan.ui.ResetPasswordView
import javax.inject.Inject

class ResetPasswordActivity
    : BaseMvpActivity<ResetPasswordPresenter, ResetPasswordNavigator, ResetPasswordView>(), ResetPasswordView {

    override fun getLayoutId(): Int = R.layout.reset_password_activity

    @Inject
    lateinit var presenter: ResetPasswordPresenter

    @BindView(R.id.errorTitleText)
    lateinit var errorTitle: TextView

    @BindView(R.id.errorText)
    lateinit var errorText: TextView

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.phoneEdit)
    lateinit var phoneEdit: EditText

    @BindView(R.id.phoneTextInputLayout)
    lateinit var phoneTextInputLayout: TextInputLayout

    @BindView(R.id.emptyLayout)
    lateinit var errorView: ViewGroup

    @BindView(R.id.repeatLayout)
    lateinit var repeatButton: ViewGroup

    private var progressDialog: ProgressDialog? = null

    override fun initialize() {
        // Injection must come first, because the next line already uses the injected presenter.
        getAppComponent().inject(this)
        // Set before initPresenter so the presenter already has the number when bound. A missing
        // extra becomes an empty string, never null.
        presenter.lastPhoneNumber = intent.getStringExtra(phoneNumberParamName).orEmpty()
        initPresenter(presenter,
                ResetPasswordNavigator(this), this)
        setupToolbar(mToolbar)
        enableBackButton()
        setTitle(R.string.reset_password_label)
    }

    override fun setPhone(phoneNumber: String?) {
        phoneTextInputLayout.editText?.setText(phoneNumber)
        // Moves the cursor to the end of phoneEdit's text, so typing continues after the number;
        // for an 11-character number the cursor lands at position 11.
        phoneEdit.setSelection(phoneEdit.text.length)
    }

    override fun showProgress(waitingText: String) {
        progressDialog = ProgressDialog(this, R.style.ProgressBarAlert).apply {
            setMessage(waitingText)
        }
        progressDialog?.show()
    }

    @OnFocusChange(R.id.phoneEdit)
    fun onFocusChanged(newFocused: Boolean) {
        // While the field is focused, the soft keyboard is requested and the hint from ShareTarget
        // is shown. On losing focus the hint is cleared to an empty string.
        phoneEdit.setHint(if (newFocused) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(phoneEdit, InputMethodManager.SHOW_IMPLICIT)
            ShareTarget.hint()
        } else {
            ""
        })
    }

    override fun showError(title: String, message: String) {
        // The keyboard is hidden first. errorView stays visible until hideError sets it back to
        // GONE, and the title and message texts are left as they were.
        hideKeyboard()
        errorTitle.setText(title)
        errorText.setText(message)
        errorView.visibility = View.VISIBLE
    }

    override fun setPhoneError(errorText: String?) {
        // A null argument clears the field's error.
        phoneTextInputLayout.error = errorText
    }

    override fun hideError() {
        errorView.visibility = View.GONE
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    @OnClick(R.id.repeatLayout)
    fun onRepeatButtonClick() {
        presenter.notifyPasswordChangeRequested()
    }

    @OnClick(R.id.requestSms)
    fun onRequestSmsButtonClick() {
        // The text is sent as typed; the activity itself does no checking, and any problem comes
        // back through setPhoneError or showError.
        presenter.resetPassword(phoneTextInputLayout.editText?.text.toString())
    }

    companion object Launcher {
        private const val phoneNumberParamName = "phone_number"

        /**
         * The extra is read back under the same key in initialize.
         */
        fun createIntent(context: Context, lastPhoneNumber: String): Intent =
                IntentBuilder.createIntent(context, ResetPasswordActivity::class.java,
                        arrayOf(phoneNumberParamName to lastPhoneNumber))
    }
}
