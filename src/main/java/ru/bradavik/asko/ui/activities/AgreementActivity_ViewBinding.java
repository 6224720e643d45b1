/*
 * Wires an AgreementActivity to its layout. The constructor finds each required view in source and
 * stores it in the activity's fields. It also attaches listeners that forward repeat clicks,
 * confirm clicks and checkbox changes to the activity's handlers. unbind undoes both halves: it
 * nulls the activity's fields and detaches the three listeners. It can run once only.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.views.ObservableWebView;

public final class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  /**
   * These are untyped copies of the three views that carry listeners, kept here so unbind can
   * still detach them after the activity's own fields are nulled.
   */
  private View repeatLayout;

  private View checkedTextView;

  private View confirmLayout;

  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // errorLayout is bound to R.id.emptyLayout, so the error panel and the empty layout are the
    // same view, stored as a plain View.
    target.errorLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repeatLayout, "field 'repeatLayout' and method 'onRepeatClick'");
    target.repeatLayout = view;
    repeatLayout = view;
    // The listener captures the constructor's target parameter, not this.target, so it keeps
    // calling the activity until unbind detaches it. DebouncingOnClickListener drops repeat clicks
    // that arrive before its reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObservableWebView.class);
    view = Utils.findRequiredView(source, R.id.checkedTextView, "field 'checkedTextView' and method 'onCheckChanged'");
    // The target gets the CheckBox-typed reference through Utils.castView, while the untyped view is kept
    // for listener removal.
    target.checkedTextView = Utils.castView(view, R.id.checkedTextView, "field 'checkedTextView'", CheckBox.class);
    checkedTextView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmLayout, "field 'confirmLayout' and method 'onConfirmClick'");
    target.confirmLayout = view;
    confirmLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    target.agreementButtonText = Utils.findRequiredViewAsType(source, R.id.agreementButtonText, "field 'agreementButtonText'", TextView.class);
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes a second unbind throw, instead of calling methods on
    // listener references that are already null.
    this.target = null;

    target.mToolbar = null;
    target.errorLayout = null;
    target.errorTitleText = null;
    target.errorText = null;
    target.repeatLayout = null;
    target.progressBar = null;
    target.contentLayout = null;
    target.webView = null;
    target.checkedTextView = null;
    target.confirmLayout = null;
    target.agreementButtonText = null;

    // Detaching uses the binding's own copies. These are non-null here because the constructor's
    // lookups throw rather than return null.
    repeatLayout.setOnClickListener(null);
    repeatLayout = null;
    ((CompoundButton) checkedTextView).setOnCheckedChangeListener(null);
    checkedTextView = null;
    confirmLayout.setOnClickListener(null);
    confirmLayout = null;
  }
}
