/*
 * Binds the inspection-not-possible screen to its activity. The constructor stores the toolbar,
 * title, text input and apply area in the activity's fields and routes taps on the apply area to
 * onApplyClick. unbind() then clears those fields and detaches the listener, and it may be called
 * only once.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import binding.ViewFinder;

import ru.calcul.resoleasing.R;

public final class InspectionNotPossibleActivity_ViewBinding implements Unbinder {
  private InspectionNotPossibleActivity target;

  private View applyLayoutView;

  public InspectionNotPossibleActivity_ViewBinding(InspectionNotPossibleActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.editText = ViewFinder.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // applyLayout is both an activity field and a click target. It is stored uncast as a View and
    // also kept in applyLayoutView, so unbind() can reach it after the activity's field is nulled.
    view = ViewFinder.findRequiredView(source, R.id.applyLayout, "field 'applyLayout' and method 'onApplyClick'");
    target.applyLayout = view;
    applyLayoutView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onApplyClick();
      }
    });
  }

  @Override
  public void unbind() {
    InspectionNotPossibleActivity target = this.target;
    // A second call finds target already null and throws; the first call nulls it before anything
    // else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.titleText = null;
    target.editText = null;
    target.applyLayout = null;

    // The listener captured the activity through the constructor parameter, so removing it is what
    // releases the activity.
    applyLayoutView.setOnClickListener(null);
    applyLayoutView = null;
  }
}
