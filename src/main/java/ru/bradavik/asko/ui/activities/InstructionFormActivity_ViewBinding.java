/*
 * Binds the instruction form screen to InstructionFormActivity. The constructor stores the
 * toolbar, error views, apply button parts, content and group layouts and the progress bar. It
 * routes taps on the repeat and apply areas to onReloadClick and onApplyLayoutClick. unbind()
 * nulls the fields and removes both listeners, and it may run only once.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import binding.ViewFinder;

import ru.calcul.resoleasing.R;

public final class InstructionFormActivity_ViewBinding implements Unbinder {
  private InstructionFormActivity target;

  private View repeatLayoutView;

  private View applyLayoutView;

  public InstructionFormActivity_ViewBinding(InstructionFormActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The errorLayout field is filled from the id emptyLayout, not from an id named after the
    // field.
    target.errorLayout = ViewFinder.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = ViewFinder.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = ViewFinder.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    // repeatLayout is both an activity field and a click target; the extra repeatLayoutView copy
    // lets unbind() reach it after the field is nulled.
    view = ViewFinder.findRequiredView(source, R.id.repeatLayout, "field 'repeatLayout' and method 'onReloadClick'");
    target.repeatLayout = view;
    repeatLayoutView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onReloadClick();
      }
    });
    target.applyButtonImage = ViewFinder.findRequiredViewAsType(source, R.id.applyButtonImage, "field 'applyButtonImage'", ImageView.class);
    target.applyButtonText = ViewFinder.findRequiredViewAsType(source, R.id.applyButtonText, "field 'applyButtonText'", TextView.class);
    target.contentLayout = ViewFinder.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.groupLayout = ViewFinder.findRequiredViewAsType(source, R.id.groupLayout, "field 'groupLayout'", LinearLayout.class);
    // applyLayout has no activity field; the activity reaches the apply area only through
    // applyButtonImage and applyButtonText.
    view = ViewFinder.findRequiredView(source, R.id.applyLayout, "method 'onApplyLayoutClick'");
    applyLayoutView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onApplyLayoutClick();
      }
    });
  }

  /**
   * target is read and nulled first, so a second call throws IllegalStateException instead of
   * repeating the cleanup.
   */
  @Override
  public void unbind() {
    InstructionFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.errorLayout = null;
    target.errorTitleText = null;
    target.errorText = null;
    target.repeatLayout = null;
    target.applyButtonImage = null;
    target.applyButtonText = null;
    target.contentLayout = null;
    target.progressBar = null;
    target.groupLayout = null;

    // Each listener holds the activity captured in the constructor, so detaching them here is what
    // releases it.
    repeatLayoutView.setOnClickListener(null);
    repeatLayoutView = null;
    applyLayoutView.setOnClickListener(null);
    applyLayoutView = null;
  }
}
