/*
 * Connects a GroupEditActivity to its inflated layout: the constructor fills the activity's view
 * fields from the source view and routes taps on the repeat and apply areas to onReloadClick and
 * onApplyLayoutClick. unbind clears those fields, then both listeners, and throws
 * IllegalStateException if it runs a second time.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import i2.ViewFinder;

import ru.calcul.resoleasing.R;

public final class GroupEditActivity_ViewBinding implements Unbinder {
  private GroupEditActivity target;

  /**
   * The repeat view is held both here and in target.repeatLayout; this copy outlives the field
   * reset in unbind, which happens before the listener removal, so the listener can still be
   * detached.
   */
  private View repeatLayoutView;

  private View applyLayoutView;

  public GroupEditActivity_ViewBinding(GroupEditActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.errorLayout = ViewFinder.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = ViewFinder.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = ViewFinder.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    // One lookup serves both the repeatLayout field and the reload click, so both refer to the
    // same view instance.
    view = ViewFinder.findRequiredView(source, R.id.repeatLayout, "field 'repeatLayout' and method 'onReloadClick'");
    target.repeatLayout = view;
    repeatLayoutView = view;
    // DebouncingOnClickListener suppresses clicks that follow a handled click too quickly, so a
    // rapid double tap calls onReloadClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onReloadClick();
      }
    });
    target.contentLayout = ViewFinder.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.groupLayout = ViewFinder.findRequiredViewAsType(source, R.id.groupLayout, "field 'groupLayout'", LinearLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.applyLayout, "method 'onApplyLayoutClick'");
    applyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onApplyLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first makes any later unbind call fail the check above, while the local
    // copy keeps this call working to the end.
    this.target = null;

    target.mToolbar = null;
    target.errorLayout = null;
    target.errorTitleText = null;
    target.errorText = null;
    target.repeatLayout = null;
    target.contentLayout = null;
    target.progressBar = null;
    target.groupLayout = null;

    repeatLayoutView.setOnClickListener(null);
    repeatLayoutView = null;
    applyLayoutView.setOnClickListener(null);
    applyLayoutView = null;
  }
}
