/*
 * Connects a GroupActivity to its layout: the constructor finds views in the given source view by
 * id, stores them in the activity's fields and routes taps on the apply area to onApplyClick, and
 * unbind clears those fields and the listener. unbind works once; a second call throws
 * IllegalStateException.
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

public final class GroupActivity_ViewBinding implements Unbinder {
  private GroupActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the activity has no field for the
   * apply area.
   */
  private View applyLayoutView;

  public GroupActivity_ViewBinding(GroupActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.contentLayout = ViewFinder.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.dynamicLayout = ViewFinder.findRequiredViewAsType(source, R.id.dynamicLayout, "field 'dynamicLayout'", LinearLayout.class);
    // The activity's errorLayout field points at the view whose id is emptyLayout, looked up
    // without a concrete widget type.
    target.errorLayout = ViewFinder.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = ViewFinder.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = ViewFinder.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.applyLayout, "method 'onApplyClick'");
    applyLayoutView = view;
    // The anonymous listener captures the constructor's target parameter, not the field, so only
    // removing the listener in unbind drops this view's reference to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onApplyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.contentLayout = null;
    target.progressBar = null;
    target.dynamicLayout = null;
    target.errorLayout = null;
    target.errorTitleText = null;
    target.errorText = null;

    applyLayoutView.setOnClickListener(null);
    applyLayoutView = null;
  }
}
