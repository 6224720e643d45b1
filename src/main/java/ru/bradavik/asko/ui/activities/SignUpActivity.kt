/*
 * Registration form that collects a phone number, a password and last, first and middle names, and
 * sends them to RegisterPresenter.register. The presenter talks back through ScanResultView:
 * showLoader and hideLoader open and dismiss a ProgressDialog, showError reveals an error panel
 * whose repeat button calls showRegistrationForm, and the showResult methods put messages or text
 * on particular fields. Those methods map to fields by their code, not by their names: Date goes
 * to first name, Pages to last name, Error to password, Size to phone and Title to middle name,
 * while Path sets the phone text.
 */
package ru.bradavik.asko.ui.activities

import android.app.ProgressDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnFocusChange
import com.google.android.material.textfield.TextInputLayout
import app.config.ShareTarget
import javax.inject.Inject
import app.navigation.SignUpNavigator2
import app.presenter.RegisterPresenter
import ru.calcul.resoleasing.R
import app.scan.ui.ScanResultView

class SignUpActivity : BaseMvpActivity<RegisterPresenter, SignUpNavigator2, ScanResultView>(), ScanResultView {
    override fun getLayoutId(): Int = R.layout.sign_up_activity

    @Inject
    lateinit var presenter: RegisterPresenter

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.errorTitleText)
    lateinit var errorTitle: TextView

    @BindView(R.id.errorText)
    lateinit var errorText: TextView

    @BindView(R.id.emptyLayout)
    lateinit var errorView: ViewGroup

    @BindView(R.id.repeatLayout)
    lateinit var repeatButton: ViewGroup

    @BindView(R.id.phoneTextInputLayout)
    lateinit var phoneTextInputLayout: TextInputLayout

    @BindView(R.id.phoneEdit)
    lateinit var phoneEdit: EditText

    @BindView(R.id.checkedTextView)
    lateinit var checkedTextView: AppCompatCheckedTextView

    @BindView(R.id.passwordTextInputLayout)
    lateinit var passwordTextInputLayout: TextInputLayout

    @BindView(R.id.lastNameTextInputLayout)
    lateinit var lastNameTextInputLayout: TextInputLayout

    @BindView(R.id.firstNameTextInputLayout)
    lateinit var firstNameTextInputLayout: TextInputLayout

    @BindView(R.id.middleNameTextInputLayout)
    lateinit var middleNameTextInputLayout: TextInputLayout

    @BindView(R.id.fioLayout)
    lateinit var fioLayout: View

    /**
     * The dialog is null until showLoader first runs, so hideLoader does nothing before then;
     * after that, hideLoader dismisses whichever dialog was stored last.
     */
    private var progressDialog: ProgressDialog? = null

    override fun initialize() {
        // Inject first, because presenter is lateinit and is handed to initPresenter on the next
        // line.
        getAppComponent().inject(this)
        initPresenter(presenter = presenter, router = SignUpNavigator2(this), view = this)
        setupToolbar(mToolbar)
        enableBackButton()
        setTitle(R.string.sign_up_label)
        // The checked text view starts hidden, so a tap cannot fire its click handler until
        // something makes it visible.
        checkedTextView.visibility = View.GONE
    }

    override fun showLoader(waitingText: String) {
        // Each call builds a new dialog with a fixed message string.
        progressDialog = ProgressDialog(this, R.style.ProgressBarAlert)
        progressDialog?.setMessage("Регистрация...")
        progressDialog?.show()
    }

    @OnClick(R.id.signUp)
    fun onSignUpButtonClick() {
        val phone = phoneTextInputLayout.editText?.text.toString()
        val password = passwordTextInputLayout.editText?.text.toString()
        val last = lastNameTextInputLayout.editText?.text.toString()
        val first = firstNameTextInputLayout.editText?.text.toString()
        val middle = middleNameTextInputLayout.editText?.text.toString()
        // Arguments go in the order phone, password, last, first, middle, followed by a constant
        // true.
        presenter.register(phone, password, last, first, middle, true)
    }

    override fun showResultDate(value: String?) {
        firstNameTextInputLayout.error = value
    }

    @OnFocusChange(R.id.phoneEdit)
    fun phoneFocusChange(hasFocus: Boolean) {
        // The format hint and a soft keyboard request appear when the phone field gains focus, and
        // the hint becomes an empty string when focus leaves.
        phoneEdit.hint = if (hasFocus) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(phoneEdit, InputMethodManager.SHOW_IMPLICIT)
            ShareTarget.hint()
        } else {
            ""
        }
    }

    override fun showResultPath(value: String?) {
        phoneTextInputLayout.editText?.setText(value)
        // The cursor goes to the end of the text just set.
        phoneEdit.setSelection(phoneEdit.text.length)
    }

    override fun hideLoader() {
        progressDialog?.dismiss()
    }

    override fun showError(title: String, message: String) {
        // The progress dialog is dismissed first so that it does not stay over the error panel.
        hideLoader()
        errorTitle.text = title
        errorText.text = message
        errorView.visibility = View.VISIBLE
    }

    override fun hideErrorView() {
        errorView.visibility = View.GONE
    }

    override fun showResultPages(value: String?) {
        lastNameTextInputLayout.error = value
    }

    override fun showResultError(value: String?) {
        passwordTextInputLayout.error = value
    }

    override fun showResultSize(value: String?) {
        phoneTextInputLayout.error = value
    }

    override fun showResultTitle(value: String?) {
        middleNameTextInputLayout.error = value
    }

    @OnClick(R.id.checkedTextView)
    fun onCheckedTextViewClick() {
        presenter.navigateBack()
    }

    @OnClick(R.id.repeatLayout)
    fun onRepeatButtonClick() {
        // The error panel is not hidden here; hideErrorView is the method that hides it.
        presenter.showRegistrationForm()
    }
}
