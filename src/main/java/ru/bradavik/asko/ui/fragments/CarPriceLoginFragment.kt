/*
 * A phone-number login screen driven by LoginPresenter. In refresh, the fragment injects the
 * presenter, attaches it with a LoginNavigator, and then feeds it the phone field and rule switch
 * state. The presenter replies through the CarPriceLoginView methods here: setting the phone,
 * enabling or dimming the login button, showing field errors, and showing or hiding a progress
 * dialog. Sign-in starts from the login layout click, using the current text and switch state.
 */
package ru.bradavik.asko.ui.fragments

import android.app.ProgressDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import ui.fragment.MvpFragment
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnFocusChange
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding.widget.RxTextView
import javax.inject.Inject
import app.navigation.LoginNavigator
import app.presenter.LoginPresenter
import ru.calcul.resoleasing.R
import app.util.DateFormatter
import app.scan.ui.CarPriceLoginView
import app.names.*

class CarPriceLoginFragment : MvpFragment<LoginPresenter, LoginNavigator, CarPriceLoginView>(), CarPriceLoginView {
    @BindView(R.id.checkedTextView)
    lateinit var checkedTextView: androidx.appcompat.widget.AppCompatCheckedTextView

    @BindView(R.id.loginLayout)
    lateinit var loginLayout: View

    @BindView(R.id.phoneEdit)
    lateinit var phoneEdit: EditText

    @BindView(R.id.ruleSwitch)
    lateinit var ruleSwitch: Switch

    @BindView(R.id.phoneTextInputLayout)
    lateinit var phoneTextInput: TextInputLayout

    @BindView(R.id.policyHintText)
    lateinit var policyHintText: TextView

    @Inject
    lateinit var presenter: LoginPresenter

    private var progressDialog: ProgressDialog? = null
    // The order matters: inject first so presenter is set, then initPresenter, then
    // bindPhoneInput, which hands the already-initialized presenter its input stream.
    override fun refresh() {
        getAppComponent().inject(this)
        initPresenter(
            presenter,
            LoginNavigator(
                getBaseActivity(), this
            ), this
        )
        val window = activity!!.window
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window.addFlags(Int.MIN_VALUE)
        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.loginStatusBar)
        // If the clickable policy link cannot be set up, the error is only logged and the rest of
        // refresh still runs.
        try {

            DateFormatter.setClickableText(
                policyHintText, Pair("условиями", View.OnClickListener { view: View? -> presenter.openRules() })
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each text change emits the new string. On every emission, doOnNext also passes the
        // presenter the field's current text and the switch state. These side effects happen only
        // while the presenter subscribes to the stream.
        presenter.bindPhoneInput(
            RxTextView.textChangeEvents(
                phoneEdit
            )
                .map { textChangeEvent ->
                    textChangeEvent.text()
                        .toString()
                }
                .doOnNext { s ->
                    presenter.onPhoneChanged(
                        phoneEdit.text.toString(),
                        ruleSwitch.isChecked()
                    )
                }
        )
    }

    override fun setPhone(phone: String?) {
        phoneEdit.setText(phone)
        phoneEdit.setSelection(phoneEdit.text.length)
    }

    override fun hideKeyboard() {
        val view = activity!!.getCurrentFocus()
        if (view != null) {
            val inputMethodManager =
                activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun showProgress(waitingText: String) {
        // Any earlier dialog is dismissed first so repeated calls never stack dialogs.
        progressDialog?.dismiss()
        progressDialog = ProgressDialog(requireContext(), R.style.ProgressBarAlert)
        progressDialog!!.setMessage("Авторизация...")
        if (progressDialog != null) progressDialog!!.show()
    }

    override fun hideProgress() {
        if (progressDialog != null) progressDialog!!.dismiss()
    }

    override fun showMessage2(message: String?) {
    }

    override fun enableLogin() {
        // Full opacity marks the login layout as active, while disableLogin dims it to 0.6 and
        // blocks clicks.
        loginLayout.alpha = 1f
        loginLayout.isEnabled = true
    }

    override fun disableLogin() {
        loginLayout.alpha = 0.6f
        loginLayout.isEnabled = false
    }

    override fun setRuleChecked(checked: Boolean) {
        ruleSwitch.isChecked = checked
    }

    override fun showPhoneError(errorMessage: String?) {
        phoneTextInput.error = errorMessage
    }

    override fun showPasswordError(errorMessage: String?) {
        // The phone-only form has no password field, so a password reason is shown as a message.
        if (errorMessage != null) showMessage(errorMessage)
    }

    override fun showSignInError() {
        showMessage(getString(R.string.login_has_not_completed))
    }

    override fun onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view it was shown over.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }
    override fun getSize(): Int {
        return R.layout.car_price_login_fragment
    }

    @OnClick(R.id.loginLayout)
    fun onLoginButtonClick() {
        presenter.signIn(phoneEdit.text.toString(), ruleSwitch.isChecked())
    }

    @OnClick(R.id.ruleSwitch)
    fun onRuleSwitchClick() {
        // A switch tap sends the presenter the same inputs as a text change, so the rule state is
        // rechecked without editing the phone.
        presenter.onPhoneChanged(phoneEdit.text.toString(), ruleSwitch.isChecked())
    }

    @OnFocusChange(R.id.phoneEdit)
    fun phoneFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // The "+7" prefix hint is shown only while the field has focus and is cleared on blur.
            phoneEdit.hint = "+7"
        } else {
            phoneEdit.hint = ""
        }
    }
}
