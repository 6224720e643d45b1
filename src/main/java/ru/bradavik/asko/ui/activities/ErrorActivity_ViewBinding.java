/*
 * Binds the toolbar, progress bar, error panel, error texts and repeat view of an ErrorActivity,
 * and forwards repeat clicks to onRepeatClick. unbind nulls the six activity fields, detaches the
 * listener and throws if called twice.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class ErrorActivity_ViewBinding implements Unbinder {
  private ErrorActivity target;

  private View repeatView;

  public ErrorActivity_ViewBinding(ErrorActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // errorView comes from R.id.emptyLayout and is stored as a plain View, with no type check.
    target.errorView = Utils.findRequiredView(source, R.id.emptyLayout, "field 'errorView'");
    target.errorTitleText = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    // The repeat view is R.id.repeatLayout. It goes both to the activity's repeatView field and to
    // this binding's copy, which unbind uses to remove the listener.
    view = Utils.findRequiredView(source, R.id.repeatLayout, "field 'repeatView' and method 'onRepeatClick'");
    target.repeatView = view;
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatClick();
      }
    });
  }

  @Override
  public void unbind() {
    ErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.progressBar = null;
    target.errorView = null;
    target.errorTitleText = null;
    target.errorText = null;
    target.repeatView = null;

    repeatView.setOnClickListener(null);
    repeatView = null;
  }
}
