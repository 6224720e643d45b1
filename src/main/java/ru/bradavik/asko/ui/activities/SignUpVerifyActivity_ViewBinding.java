package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import i2.b_2;
import i2.d_2;

import ru.calcul.resoleasing.R;

/**
 * Binds SignUpVerifyActivity. The timer text doubles as a button, so tapping it calls
 * onTimerClick.
 */
public final class SignUpVerifyActivity_ViewBinding implements Unbinder {
  private SignUpVerifyActivity target;

  private View timerTextView;

  private View completeButtonView;

  public SignUpVerifyActivity_ViewBinding(final SignUpVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = d_2.e(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.verifyButtonText = d_2.e(source, R.id.verifyButtonText, "field 'verifyButtonText'", TextView.class);
    target.phoneTextInputLayout = d_2.e(source, R.id.phoneTextInputLayout, "field 'phoneTextInputLayout'", TextInputLayout.class);
    target.smsCodeTextInputLayout = d_2.e(source, R.id.smsCodeTextInputLayout, "field 'smsCodeTextInputLayout'", TextInputLayout.class);
    view = d_2.d(source, R.id.timerText, "field 'timerText' and method 'onTimerClick'");
    target.timerText = d_2.b(view, R.id.timerText, "field 'timerText'", TextView.class);
    timerTextView = view;
    timerTextView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onTimerClick();
      }
    });
    // The complete button gets a handler but no target field, so the activity reaches it only
    // through the callback.
    view = d_2.d(source, R.id.complete, "method 'onCompleteButtonClick'");
    completeButtonView = view;
    completeButtonView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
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

    timerTextView.setOnClickListener(null);
    timerTextView = null;
    completeButtonView.setOnClickListener(null);
    completeButtonView = null;
  }

}
