/*
 * Connects a SignUpActivity to its inflated layout: each view is looked up by id and stored on the
 * activity, the phone field reports focus changes, and debounced clicks on three views go to the
 * activity's handlers. The binding keeps its own references to the four views with listeners, so
 * unbind can detach them after clearing the activity's fields. unbind may run once; a second call
 * throws.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SignUpActivity target;

  private View repeatButtonView;

  private View signUpButtonView;

  private View phoneEditView;

  private View checkedTextClickView;

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent from source or the view has another type, so a layout mismatch fails here rather than
    // later as a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.phoneTextInputLayout = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'phoneTextInputLayout'", TextInputLayout.class);
    // The view is both a field and a focus-listener target, so it is fetched untyped first, cast
    // for the field, and kept in phoneEditView for unbinding.
    view = Utils.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit' and method 'phoneFocusChange'");
    target.phoneEdit = Utils.castView(view, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
    phoneEditView = view;
    phoneEditView.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.phoneFocusChange(hasFocus);
      }
    });
    target.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordTextInputLayout, "field 'passwordTextInputLayout'", TextInputLayout.class);
    target.fioLayout = Utils.findRequiredView(source, R.id.fioLayout, "field 'fioLayout'");
    target.lastNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.lastNameTextInputLayout, "field 'lastNameTextInputLayout'", TextInputLayout.class);
    target.firstNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.firstNameTextInputLayout, "field 'firstNameTextInputLayout'", TextInputLayout.class);
    target.middleNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.middleNameTextInputLayout, "field 'middleNameTextInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.checkedTextView, "field 'checkedTextView' and method 'onCheckedTextViewClick'");
    target.checkedTextView = Utils.castView(view, R.id.checkedTextView, "field 'checkedTextView'", AppCompatCheckedTextView.class);
    checkedTextClickView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a task it posts
    // to the clicked view runs, so a quick double tap calls onCheckedTextViewClick once.
    checkedTextClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckedTextViewClick();
      }
    });
    target.errorView = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'errorView'", ViewGroup.class);
    target.errorTitle = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitle'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repeatLayout, "field 'repeatButton' and method 'onRepeatButtonClick'");
    target.repeatButton = Utils.castView(view, R.id.repeatLayout, "field 'repeatButton'", ViewGroup.class);
    repeatButtonView = view;
    repeatButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatButtonClick();
      }
    });
    // The sign-up button has no activity field; only its click handler is bound, and
    // signUpButtonView holds it solely so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.signUp, "method 'onSignUpButtonClick'");
    signUpButtonView = view;
    signUpButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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

    // Listeners are removed through the binding's own view references because the activity's
    // fields were nulled just above; this also drops the anonymous listeners' hold on the
    // activity.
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
