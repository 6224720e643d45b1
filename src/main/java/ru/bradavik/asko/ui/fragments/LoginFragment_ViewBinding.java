/*
 * Binds LoginFragment's inputs, buttons and rules switch from a root view and wires their
 * handlers. Most views are required, but the language button and its image and text are looked up
 * as optional. Layouts without them still bind, and the language listener is attached only when
 * the button exists. The rules switch reports each checked change with the new state, while the
 * buttons use debounced click listeners. unbind clears the fragment fields, then detaches each
 * listener, skipping the language button when it was absent.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import binding.ViewFinder;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.views.IconTextInputView;

public final class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Held as a View and cast to CompoundButton wherever its checked-change listener is set or
   * removed.
   */
  private View ruleSwitchView;

  private View loginInView;

  private View connectionSettingView;

  /**
   * Stays null when the layout has no changeLanguageButton, and unbind checks for that.
   */
  private View changeLanguageView;

  private View signUpView;

  private View resetPasswordView;

  private View loginMethodsView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.phoneInput = ViewFinder.findRequiredViewAsType(source, R.id.phoneInput, "field 'phoneInput'", IconTextInputView.class);
    target.passwordInput = ViewFinder.findRequiredViewAsType(source, R.id.passwordInput, "field 'passwordInput'", IconTextInputView.class);
    target.privacyText = ViewFinder.findRequiredViewAsType(source, R.id.privacyText, "field 'privacyText'", TextView.class);
    // SwitchCompat is a CompoundButton, so the raw view can take an OnCheckedChangeListener;
    // castView types it for the fragment field.
    view = ViewFinder.findRequiredView(source, R.id.ruleAndTermsSwitch, "field 'ruleSwitch' and method 'onRuleAndTermsSwitchChanged'");
    target.ruleSwitch = ViewFinder.castView(view, R.id.ruleAndTermsSwitch, "field 'ruleSwitch'", SwitchCompat.class);
    ruleSwitchView = view;
    ((CompoundButton) ruleSwitchView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton source, boolean isChecked) {
        // Not debounced: this fires on every change of checked state, including one made from code
        // through setChecked, and passes the new value.
        target.onRuleAndTermsSwitchChanged(isChecked);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.loginInButton, "field 'loginInButton' and method 'onLoginButtonClick'");
    // loginInButton and connectionSettingButton are stored as plain Views with no cast check.
    target.loginInButton = view;
    loginInView = view;
    loginInView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onLoginButtonClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.connectionSettingButton, "field 'connectionSettingButton' and method 'onConnectionSettingClick'");
    target.connectionSettingButton = view;
    connectionSettingView = view;
    connectionSettingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onConnectionSettingClick();
      }
    });
    // The language button is optional in this layout
    view = source.findViewById(R.id.changeLanguageButton);
    target.changeLanguageButton = ViewFinder.castView(view, R.id.changeLanguageButton, "field 'changeLanguageButton'", LinearLayout.class);
    // view comes straight from findViewById, which returns null when the id is absent, so the
    // listener and its holder are set only inside this check.
    if (view != null) {
      changeLanguageView = view;
      changeLanguageView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
          target.onChangeLanguageButtonClick();
        }
      });
    }
    // The language image and text are optional lookups too, matching layouts that lack the
    // language button.
    target.langButtonImage = ViewFinder.findOptionalViewAsType(source, R.id.langButtonImage, "field 'langButtonImage'", ImageView.class);
    target.langButtonText = ViewFinder.findOptionalViewAsType(source, R.id.langButtonText, "field 'langButtonText'", TextView.class);
    // The sign-up, reset-password and login-methods buttons get only handlers and no fragment
    // fields.
    view = ViewFinder.findRequiredView(source, R.id.signUpButton, "method 'onSignUpButtonClick'");
    signUpView = view;
    signUpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onSignUpButtonClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.resetPasswordButton, "method 'onResetPasswordButtonClick'");
    resetPasswordView = view;
    resetPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onResetPasswordButtonClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.loginMethodsButton, "method 'onLoginMethodsButtonClick'");
    loginMethodsView = view;
    loginMethodsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onLoginMethodsButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After the first unbind target is null, so calling it again throws.
    this.target = null;

    // Fields are cleared first and listeners second; the holder fields still reference the views
    // for that second step.
    target.phoneInput = null;
    target.passwordInput = null;
    target.privacyText = null;
    target.ruleSwitch = null;
    target.loginInButton = null;
    target.connectionSettingButton = null;
    target.changeLanguageButton = null;
    target.langButtonImage = null;
    target.langButtonText = null;

    ((CompoundButton) ruleSwitchView).setOnCheckedChangeListener(null);
    ruleSwitchView = null;
    loginInView.setOnClickListener(null);
    loginInView = null;
    connectionSettingView.setOnClickListener(null);
    connectionSettingView = null;
    // changeLanguageView is null when the layout had no language button, so its cleanup is skipped
    // rather than dereferencing null.
    if (changeLanguageView != null) {
      changeLanguageView.setOnClickListener(null);
      changeLanguageView = null;
    }
    signUpView.setOnClickListener(null);
    signUpView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    loginMethodsView.setOnClickListener(null);
    loginMethodsView = null;
  }
}
