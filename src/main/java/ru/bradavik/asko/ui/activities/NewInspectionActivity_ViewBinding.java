/*
 * Binds the toolbar, content frame, progress bar and an error panel to a NewInspectionActivity.
 * The error panel has a title, a message and a repeat control, and taps on the repeat control go
 * to onRepeatClick. The repeat view is both stored on the target and kept in this binding, so one
 * lookup serves the field and the listener.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class NewInspectionActivity_ViewBinding implements Unbinder {
  private NewInspectionActivity target;

  private View repeatLayoutView;

  public NewInspectionActivity_ViewBinding(final NewInspectionActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The layout ID emptyLayout is bound to the field named errorLayout.
    target.errorLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.repeatLayout, "field 'repeatLayout' and method 'onRepeatClick'");
    target.repeatLayout = view;
    repeatLayoutView = view;
    // Debounced, so rapid repeated taps on the repeat control yield a single onRepeatClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatClick();
      }
    });
  }

  @Override
  public void unbind() {
    // This guard makes unbind single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
