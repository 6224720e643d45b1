/*
 * Binds the toolbar, the input EditText and the screenshot CheckedTextView of a FeedbackActivity.
 * Clicks on that view and on the send-log button are forwarded to their handlers. unbind nulls the
 * three fields, detaches both listeners and throws on a second call.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View catchScreenshotCheckBox;

  private View sendLogButton;

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", EditText.class);
    // A CheckedTextView does not toggle itself on click, so the click is forwarded to
    // onCatchScreenshotCheckedTextViewClick. The cast to CheckedTextView throws if the view has
    // another type.
    view = Utils.findRequiredView(source, R.id.catchScreenshotCheckedTextView, "field 'catchScreenshotCheckBox' and method 'onCatchScreenshotCheckedTextViewClick'");
    target.catchScreenshotCheckBox = Utils.castView(view, R.id.catchScreenshotCheckedTextView, "field 'catchScreenshotCheckBox'", CheckedTextView.class);
    catchScreenshotCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCatchScreenshotCheckedTextViewClick();
      }
    });
    // The send-log button has no activity field, so only this binding's copy lets unbind remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.sendLogButton, "method 'onSendLogButtonClick'");
    sendLogButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendLogButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.inputText = null;
    target.catchScreenshotCheckBox = null;

    catchScreenshotCheckBox.setOnClickListener(null);
    catchScreenshotCheckBox = null;
    sendLogButton.setOnClickListener(null);
    sendLogButton = null;
  }
}
