package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import i2.b_2;
import i2.d_2;

import ru.calcul.resoleasing.R;

/**
 * Wires SignUpActivity's fields and handlers to views inside source. Every listener calls back
 * into the target passed here, not into the field.
 */
public final class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View repeatButtonView;

  private View signUpButtonView;

  private View phoneEditView;

  private View checkedTextClickView;

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = d_2.e(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.phoneTextInputLayout = d_2.e(source, R.id.phoneTextInputLayout, "field 'phoneTextInputLayout'", TextInputLayout.class);
    // One lookup of phoneEdit feeds both the field and the focus listener, so both refer to the
    // same view.
    view = d_2.d(source, R.id.phoneEdit, "field 'phoneEdit' and method 'phoneFocusChange'");
    target.phoneEdit = d_2.b(view, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
    phoneEditView = view;
    phoneEditView.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Called on focus gain and on focus loss alike; hasFocus tells which.
        target.phoneFocusChange(hasFocus);
      }
    });
    target.passwordTextInputLayout = d_2.e(source, R.id.passwordTextInputLayout, "field 'passwordTextInputLayout'", TextInputLayout.class);
    target.fioLayout = d_2.d(source, R.id.fioLayout, "field 'fioLayout'");
    target.lastNameTextInputLayout = d_2.e(source, R.id.lastNameTextInputLayout, "field 'lastNameTextInputLayout'", TextInputLayout.class);
    target.firstNameTextInputLayout = d_2.e(source, R.id.firstNameTextInputLayout, "field 'firstNameTextInputLayout'", TextInputLayout.class);
    target.middleNameTextInputLayout = d_2.e(source, R.id.middleNameTextInputLayout, "field 'middleNameTextInputLayout'", TextInputLayout.class);
    view = d_2.d(source, R.id.checkedTextView, "field 'checkedTextView' and method 'onCheckedTextViewClick'");
    target.checkedTextView = d_2.b(view, R.id.checkedTextView, "field 'checkedTextView'", AppCompatCheckedTextView.class);
    checkedTextClickView = view;
    checkedTextClickView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onCheckedTextViewClick();
      }
    });
    // errorView is tied to the emptyLayout id and repeatButton to repeatLayout, so renaming either
    // id in the layout means changing it here too.
    target.errorView = d_2.e(source, R.id.emptyLayout, "field 'errorView'", ViewGroup.class);
    target.errorTitle = d_2.e(source, R.id.errorTitleText, "field 'errorTitle'", TextView.class);
    target.errorText = d_2.e(source, R.id.errorText, "field 'errorText'", TextView.class);
    view = d_2.d(source, R.id.repeatLayout, "field 'repeatButton' and method 'onRepeatButtonClick'");
    target.repeatButton = d_2.b(view, R.id.repeatLayout, "field 'repeatButton'", ViewGroup.class);
    repeatButtonView = view;
    repeatButtonView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onRepeatButtonClick();
      }
    });
    // The sign-up button gets only a click handler; no target field is set for it.
    view = d_2.d(source, R.id.signUp, "method 'onSignUpButtonClick'");
    signUpButtonView = view;
    signUpButtonView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onSignUpButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.phoneTextInputLayout = null;
    target.phoneEdit = null;
    target.passwordTextInputLayout = null;
    target.fioLayout = null;
    target.lastNameTextInputLayout = null;
    target.firstNameTextInputLayout = null;
    target.middleNameTextInputLayout = null;
    target.checkedTextView = null;
    target.errorView = null;
    target.errorTitle = null;
    target.errorText = null;
    target.repeatButton = null;

    phoneEditView.setOnFocusChangeListener(null);
    phoneEditView = null;
    checkedTextClickView.setOnClickListener(null);
    checkedTextClickView = null;
    repeatButtonView.setOnClickListener(null);
    repeatButtonView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
  }

}
