/*
 * Runs the login screen as the LoginView of a LoginPresenter. refresh injects dependencies, tints
 * the status bar, wires both input fields and then attaches the presenter. User actions go into
 * presenter calls, and the presenter answers through the overridden view methods below, which
 * change the button state, the switch tint, field errors, the progress dialog and the language
 * badge. Whenever the phone, the password or the terms switch changes, the current values of all
 * three go to updateLoginButton, so the presenter always judges the whole form.
 */
package ru.bradavik.asko.ui.fragments

import android.app.ProgressDialog
import android.content.Context
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import ui.fragment.MvpFragment
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.Optional
import app.navigation.LoginNavigator
import app.presenter.LoginPresenter2 as LoginPresenter
import app.inspection2.LocalizedStrings as ResourceProvider
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.views.IconTextInputView
import app.session.SessionManager
import app.util.DateFormatter
import javax.inject.Inject
import app.scan.ui.LoginView

class LoginFragment : MvpFragment<LoginPresenter, LoginNavigator, LoginView>(), LoginView {

    override fun getSize(): Int = R.layout.login_fragment

    @JvmField @BindView(R.id.changeLanguageButton) var changeLanguageButton: LinearLayout? = null
    @JvmField @BindView(R.id.langButtonText) var langButtonText: TextView? = null
    @JvmField @BindView(R.id.langButtonImage) var langButtonImage: ImageView? = null
    @BindView(R.id.loginInButton) lateinit var loginInButton: View
    @BindView(R.id.phoneInput) lateinit var phoneInput: IconTextInputView
    @BindView(R.id.passwordInput) lateinit var passwordInput: IconTextInputView
    @BindView(R.id.ruleAndTermsSwitch) lateinit var ruleSwitch: SwitchCompat
    @BindView(R.id.privacyText) lateinit var privacyText: TextView
    @BindView(R.id.connectionSettingButton) lateinit var connectionSettingButton: View

    @Inject lateinit var resourceProvider: ResourceProvider
    @Inject lateinit var presenter: LoginPresenter

    /**
     * Holds the dialog from the latest showProgressDialog so hideProgressDialog can dismiss it; it
     * stays null until the first show.
     */
    private var progressDialog: ProgressDialog? = null

    override fun refresh() {
        // Injection has to come first, because presenter and resourceProvider are lateinit and
        // would throw if touched before it.
        getAppComponent().inject(this)
        activity!!.apply {
            // The status bar colour only takes effect while the window draws system bar
            // backgrounds, hence the flag before statusBarColor.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.loginStatusBar)
        }

        // Each watcher sends both fields and the switch state, not just its own text, so the
        // presenter never sees a half-updated form.
        phoneInput.setOnTextChangeListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.updateLoginButton(phoneInput.getText(), passwordInput.getText(), ruleSwitch.isChecked)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no op
            }
        })

        passwordInput.setOnTextChangeListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.updateLoginButton(phoneInput.getText(), passwordInput.getText(), ruleSwitch.isChecked)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no op
            }
        })

        // The presenter is attached last, after the listeners exist, with a LoginNavigator bound
        // to the base activity and this fragment.
        initPresenter(presenter, LoginNavigator(getBaseActivity(), this), this)
    }

    @OnCheckedChanged(R.id.ruleAndTermsSwitch)
    fun onRuleAndTermsSwitchChanged(checked: Boolean) {
        // The checked state goes to setRememberMe before the button check, and the track is then
        // tinted with the on or off colour to match.
        presenter.setRememberMe(checked)
        presenter.updateLoginButton(phoneInput.getText(), passwordInput.getText(), ruleSwitch.isChecked)
        if (checked) {
            ruleSwitch.trackDrawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.login_rule_switch_trac_on), PorterDuff.Mode.SRC_IN)
        } else {
            ruleSwitch.trackDrawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.login_rule_switch_trac_off), PorterDuff.Mode.SRC_IN)
        }
    }

    @OnClick(R.id.loginInButton)
    fun onLoginButtonClick() {
        // Both fields are read at click time, so the presenter gets exactly what is on screen.
        presenter.login(phoneInput.getText(), passwordInput.getText(), true)
    }

    @OnClick(R.id.resetPasswordButton)
    fun onResetPasswordButtonClick() {
        presenter.showLastPhone(phoneInput.getText())
    }

    @OnClick(R.id.signUpButton)
    fun onSignUpButtonClick() {
        presenter.openPasswordRecovery()
    }

    @OnClick(R.id.connectionSettingButton)
    fun onConnectionSettingClick() {
        presenter.openRegistration()
    }

    /**
     * The other ways to sign in (ESIA or a phone with an SMS code) are offered on their own screen.
     */
    @OnClick(R.id.loginMethodsButton)
    fun onLoginMethodsButtonClick() {
        presenter.openLoginMethods()
    }

    @Optional
    @OnClick(R.id.changeLanguageButton)
    fun onChangeLanguageButtonClick() {
        presenter.openSupportScreen()
    }

    override fun showLanguage(lang: String) {
        changeLanguageButton?.visibility = View.VISIBLE
        langButtonText?.text = lang
        // The value is matched against three SessionManager constants in order, and any other
        // value falls back to the same flag and label as DEFAULT_LANGUAGE. For example, a lang
        // equal to SECONDARY_LANGUAGE shows ic_es_flag with languageCodeEs. Every branch replaces
        // the raw lang text set just above.
        when {
            lang == SessionManager.DEFAULT_LANGUAGE -> {
                langButtonImage?.setImageDrawable(resources.getDrawable(R.drawable.flag_ru_outline))
                langButtonText?.text = resourceProvider.languageCodeRu
            }
            lang == SessionManager.DEFAULT_LANG_CODE -> {
                langButtonImage?.setImageDrawable(resources.getDrawable(R.drawable.flag_en_outline))
                langButtonText?.text = resourceProvider.languageCodeEn
            }
            lang == SessionManager.SECONDARY_LANGUAGE -> {
                langButtonImage?.setImageDrawable(resources.getDrawable(R.drawable.ic_es_flag))
                langButtonText?.text = resourceProvider.languageCodeEs
            }
            else -> {
                langButtonImage?.setImageDrawable(resources.getDrawable(R.drawable.flag_ru_outline))
                langButtonText?.text = resourceProvider.languageCodeRu
            }
        }
    }

    override fun showPrivacyAndTerms(privacyText: String, onPrivacyClick: () -> Unit, termsText: String, onTermsClick: () -> Unit) {
        // The parameter privacyText shadows the field, so this.privacyText is the TextView.
        // DateFormatter receives it plus a text and a listener for privacy and for terms, and each
        // listener just invokes the matching callback.
        DateFormatter.setClickableText(this.privacyText,
                Pair(privacyText, View.OnClickListener { onPrivacyClick.invoke() }),
                Pair(termsText, View.OnClickListener { onTermsClick.invoke() }))
    }

    override fun checkRuleSwitch() {
        // Setting isChecked fires onRuleAndTermsSwitchChanged only when the state actually
        // changes. The explicit updateLoginButton below still runs when the switch was already
        // checked, so the button is re-evaluated either way.
        ruleSwitch.trackDrawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.login_rule_switch_trac_on),
                PorterDuff.Mode.SRC_IN)
        ruleSwitch.isChecked = true
        presenter.updateLoginButton(phoneInput.getText(), passwordInput.getText(), ruleSwitch.isChecked)
    }

    /**
     * Mirror of checkRuleSwitch, with the off colour and an unchecked switch.
     */
    override fun uncheckRuleSwitch() {
        ruleSwitch.trackDrawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.login_rule_switch_trac_off), PorterDuff.Mode.SRC_IN)
        ruleSwitch.isChecked = false
        presenter.updateLoginButton(phoneInput.getText(), passwordInput.getText(), ruleSwitch.isChecked)
    }

    override fun setPhoneText(s: String?) {
        phoneInput.setText(s)
    }

    override fun setPasswordError(s: String?) {
        passwordInput.setError(s)
    }

    override fun setPhoneError(s: String?) {
        phoneInput.setError(s)
    }

    override fun showProgressDialog(waitingText: String) {
        // A new dialog is built on each call, with the ProgressBarAlert style and the given
        // message.
        progressDialog = ProgressDialog(requireContext(), R.style.ProgressBarAlert).apply {
            setMessage(waitingText)
        }
        progressDialog?.show()
    }

    override fun enableLoginButton() {
        loginInButton.alpha = 1.0f
        loginInButton.isClickable = true
    }

    override fun disableLoginButton() {
        // Disabled means dimmed to 60% opacity and no longer clickable; enableLoginButton restores
        // full opacity and clicks.
        loginInButton.alpha = 0.6f
        loginInButton.isClickable = false
    }

    override fun hideChangeLanguageButton() {
        changeLanguageButton?.visibility = View.GONE
    }

    override fun noOp() {
        // no op
    }

    override fun hideKeyboard() {
        // With no focused view there is no window token to pass, so nothing is hidden. Flags 0
        // requests no special hide behaviour.
        val view = activity!!.currentFocus
        if (view != null) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun hideProgressDialog() {
        // Does nothing before any dialog was shown, since progressDialog is then null.
        progressDialog?.dismiss()
    }

    override fun hideConnectionSetting() {
        connectionSettingButton.visibility = View.GONE
    }

    override fun showGenericError() {
        showMessage(resourceProvider.login_has_not_completed)
    }
}
