/*
 * Binds the multi-inspection structure screen to its activity. The constructor stores the toolbar,
 * recycler view, open button and progress bar, and it routes taps on the open button to
 * onOpenInspectionClick. unbind() clears the four fields, then removes the listener through
 * openInspectionButtonView, and it may run only once.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ViewFinder;

import ru.calcul.resoleasing.R;

public final class MultiInspectionStructureActivity_ViewBinding implements Unbinder {
  private MultiInspectionStructureActivity target;

  private View openInspectionButtonView;

  public MultiInspectionStructureActivity_ViewBinding(MultiInspectionStructureActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The open button is stored uncast as a View on the activity and kept in
    // openInspectionButtonView, so its listener can be removed after the activity's field is
    // nulled.
    view = ViewFinder.findRequiredView(source, R.id.openInspectionButton, "field 'openInspectionButton' and method 'onOpenInspectionClick'");
    target.openInspectionButton = view;
    openInspectionButtonView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onOpenInspectionClick();
      }
    });
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Nulls target first, so a repeated call throws IllegalStateException("Bindings already
   * cleared.") before any further cleanup.
   */
  @Override
  public void unbind() {
    MultiInspectionStructureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.recyclerView = null;
    target.openInspectionButton = null;
    target.progressBar = null;

    // The listener captured the activity when it was created, so detaching it here releases that
    // reference.
    openInspectionButtonView.setOnClickListener(null);
    openInspectionButtonView = null;
  }
}
