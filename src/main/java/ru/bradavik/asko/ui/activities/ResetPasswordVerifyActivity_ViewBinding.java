/*
 * Binds the password-reset verification screen: the toolbar, the SMS code and password input
 * layouts, a timer text that can also be tapped, and a save button. Each tappable view is routed
 * to an activity handler. Unbind clears them and may run only once.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class ResetPasswordVerifyActivity_ViewBinding implements Unbinder {
  private ResetPasswordVerifyActivity target;

  private View timerTextView;

  private View savePasswordView;

  public ResetPasswordVerifyActivity_ViewBinding(final ResetPasswordVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.smsCodeTextInputLayout = Utils.findRequiredViewAsType(source, R.id.smsCodeTextInputLayout, "field 'smsCodeTextInputLayout'", TextInputLayout.class);
    target.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordTextInputLayout, "field 'passwordTextInputLayout'", TextInputLayout.class);
    // timerText is both shown and clickable, and onTimerClick runs on a debounced tap, so a fast
    // double tap calls it once.
    view = Utils.findRequiredView(source, R.id.timerText, "field 'timerText' and method 'onTimerClick'");
    target.timerText = Utils.castView(view, R.id.timerText, "field 'timerText'", TextView.class);
    timerTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimerClick();
      }
    });
    // Only the handler is bound here. The activity keeps no field for this view, so
    // savePasswordView is the only reference unbind has to detach it.
    view = Utils.findRequiredView(source, R.id.savePassword, "method 'onResetPasswordClick'");
    savePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetPasswordClick();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordVerifyActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.smsCodeTextInputLayout = null;
    target.passwordTextInputLayout = null;
    target.timerText = null;

    timerTextView.setOnClickListener(null);
    timerTextView = null;
    savePasswordView.setOnClickListener(null);
    savePasswordView = null;
  }
}
