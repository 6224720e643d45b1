/*
 * Binds the reset-password screen by finding the toolbar, phone input, error panel and two actions
 * in a source view and assigning them to the activity. It routes phone focus changes and two
 * clicks to activity handlers. Unbind reverses this once, clearing the fields and the listeners.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View phoneEditView;

  private View repeatLayoutView;

  private View requestSmsView;

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit' and method 'onFocusChanged'");
    target.phoneEdit = Utils.castView(view, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
    phoneEditView = view;
    // This is a focus listener, not a click listener, so onFocusChanged runs both when the phone
    // field gains focus and when it loses it, with hasFocus telling which. It is not debounced.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChanged(hasFocus);
      }
    });
    target.phoneTextInputLayout = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'phoneTextInputLayout'", TextInputLayout.class);
    // errorView is taken from the emptyLayout id, so the field name and the layout id differ, and
    // renaming the id breaks the lookup.
    target.errorView = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'errorView'", ViewGroup.class);
    target.errorTitle = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitle'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repeatLayout, "field 'repeatButton' and method 'onRepeatButtonClick'");
    // The same repeatLayout view backs both the repeatButton field and the retry handler, and it
    // is cast to ViewGroup. A layout where it is not a ViewGroup fails here with an
    // IllegalStateException.
    target.repeatButton = Utils.castView(view, R.id.repeatLayout, "field 'repeatButton'", ViewGroup.class);
    repeatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.requestSms, "method 'onRequestSmsButtonClick'");
    requestSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestSmsButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.phoneEdit = null;
    target.phoneTextInputLayout = null;
    target.errorView = null;
    target.errorTitle = null;
    target.errorText = null;
    target.repeatButton = null;

    // The focus listener is cleared with setOnFocusChangeListener to match how it was set, because
    // setOnClickListener would leave it attached.
    phoneEditView.setOnFocusChangeListener(null);
    phoneEditView = null;
    repeatLayoutView.setOnClickListener(null);
    repeatLayoutView = null;
    requestSmsView.setOnClickListener(null);
    requestSmsView = null;
  }
}
