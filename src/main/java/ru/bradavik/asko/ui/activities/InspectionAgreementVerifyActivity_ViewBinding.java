/*
 * Binds the InspectionAgreementVerifyActivity's views, including the phone and SMS-code input
 * layouts, and forwards taps on the timer text to onTimerClick and on the complete area to
 * onCompleteClick. unbind clears the activity fields first, then detaches both click listeners
 * through the views kept in this object, and refuses a second call with IllegalStateException.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import i2.ViewFinder;

import ru.calcul.resoleasing.R;

public final class InspectionAgreementVerifyActivity_ViewBinding implements Unbinder {
  private InspectionAgreementVerifyActivity target;

  /**
   * Holds the same view as target.timerText; it is needed because unbind nulls target.timerText
   * before removing the listener.
   */
  private View timerTextView;

  private View completeLayoutView;

  public InspectionAgreementVerifyActivity_ViewBinding(InspectionAgreementVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.contentLayout = ViewFinder.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    // Both input fields are bound as TextInputLayout wrappers rather than their inner text fields.
    target.phoneTextInputLayout = ViewFinder.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'phoneTextInputLayout'", TextInputLayout.class);
    target.smsCodeTextInputLayout = ViewFinder.findRequiredViewAsType(source, R.id.smsCodeTextInputLayout, "field 'smsCodeTextInputLayout'", TextInputLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.timerText, "field 'timerText' and method 'onTimerClick'");
    target.timerText = ViewFinder.castView(view, R.id.timerText, "field 'timerText'", TextView.class);
    timerTextView = view;
    // Both listeners here are debounced, so quick repeated taps on the timer text call
    // onTimerClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onTimerClick();
      }
    });
    // The complete area is bound only for its click; the activity gets no field for it.
    view = ViewFinder.findRequiredView(source, R.id.completeLayout, "method 'onCompleteClick'");
    completeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onCompleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind keeps a local copy of the target and clears the field, so a repeat call fails the
    // null check, then resets the activity's fields through that copy.
    InspectionAgreementVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.progressBar = null;
    target.contentLayout = null;
    target.phoneTextInputLayout = null;
    target.smsCodeTextInputLayout = null;
    target.timerText = null;

    timerTextView.setOnClickListener(null);
    timerTextView = null;
    completeLayoutView.setOnClickListener(null);
    completeLayoutView = null;
  }
}
