/*
 * Looks up a SignUpVerifyActivity's views by id, stores them on the activity, and forwards
 * debounced clicks on the timer text and the complete button to its handlers. Views that carry
 * listeners are also kept here, so unbind can detach them after clearing the activity's fields;
 * unbind must run only once, as a second call throws.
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

public final class SignUpVerifyActivity_ViewBinding implements Unbinder {
  private SignUpVerifyActivity target;

  private View timerTextView;

  private View completeButtonView;

  public SignUpVerifyActivity_ViewBinding(final SignUpVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.verifyButtonText = Utils.findRequiredViewAsType(source, R.id.verifyButtonText, "field 'verifyButtonText'", TextView.class);
    target.phoneTextInputLayout = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'phoneTextInputLayout'", TextInputLayout.class);
    target.smsCodeTextInputLayout = Utils.findRequiredViewAsType(source, R.id.smsCodeTextInputLayout, "field 'smsCodeTextInputLayout'", TextInputLayout.class);
    // timerText is both a field and a click target: one lookup feeds the cast field and
    // timerTextView, the reference unbind uses.
    view = Utils.findRequiredView(source, R.id.timerText, "field 'timerText' and method 'onTimerClick'");
    target.timerText = Utils.castView(view, R.id.timerText, "field 'timerText'", TextView.class);
    timerTextView = view;
    timerTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimerClick();
      }
    });
    // The complete button is bound only to its handler and gets no activity field.
    view = Utils.findRequiredView(source, R.id.complete, "method 'onCompleteButtonClick'");
    completeButtonView = view;
    completeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompleteButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.verifyButtonText = null;
    target.phoneTextInputLayout = null;
    target.smsCodeTextInputLayout = null;
    target.timerText = null;

    // Detaching through the binding's own references still works after the activity fields above
    // are set to null.
    timerTextView.setOnClickListener(null);
    timerTextView = null;
    completeButtonView.setOnClickListener(null);
    completeButtonView = null;
  }

}
