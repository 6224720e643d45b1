/*
 * Binds the fragment that offers the next inspection to run. The constructor assigns a progress
 * view, a margin view, four ConstraintLayout groups and three RecyclerViews to the fragment from
 * the given root. A debounced tap on goodButtonLayout calls onOkClick. unbind clears those nine
 * fields and the button's listener, and throws if it has already run.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import i2.ViewFinder;

import ru.calcul.resoleasing.R;

public final class SelectNextInspectionFragment_ViewBinding implements Unbinder {
  private SelectNextInspectionFragment target;

  private View goodButtonLayoutView;

  public SelectNextInspectionFragment_ViewBinding(final SelectNextInspectionFragment target,
      View source) {
    this.target = target;

    View view;
    // progressBar and optionalMargin are fetched without a class, so the fragment holds them as
    // plain Views.
    target.progressBar = ViewFinder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // After contentGroup, groups and RecyclerViews are bound in alternating order for nested,
    // recommended and all-executed inspections.
    target.contentGroup = ViewFinder.findRequiredViewAsType(source, R.id.contentGroup, "field 'contentGroup'", Group.class);
    target.nestedInspectionsGroup = ViewFinder.findRequiredViewAsType(source, R.id.nestedInspectionsGroup, "field 'nestedInspectionsGroup'", Group.class);
    target.nestedInspectionsRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.nestedInspectionsRecyclerView, "field 'nestedInspectionsRecyclerView'", RecyclerView.class);
    target.recommendedInspectionsGroup = ViewFinder.findRequiredViewAsType(source, R.id.recommendedInspectionsGroup, "field 'recommendedInspectionsGroup'", Group.class);
    target.recommendedInspectionsRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recommendedInspectionsRecyclerView, "field 'recommendedInspectionsRecyclerView'", RecyclerView.class);
    target.allInspectionsWasExecutedGroup = ViewFinder.findRequiredViewAsType(source, R.id.allInspectionsWasExecutedGroup, "field 'allInspectionsWasExecutedGroup'", Group.class);
    target.allInspectionsWasExecutedRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.allInspectionsWasExecutedRecyclerView, "field 'allInspectionsWasExecutedRecyclerView'", RecyclerView.class);
    target.optionalMargin = ViewFinder.findRequiredView(source, R.id.optionalMargin, "field 'optionalMargin'");
    // goodButtonLayout is bound for clicks only. The fragment has no field for it, so this class
    // keeps the view for unbind.
    view = ViewFinder.findRequiredView(source, R.id.goodButtonLayout, "method 'onOkClick'");
    goodButtonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectNextInspectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these while the fragment lives on lets the layout be released; fragment code that
    // runs later must expect them to be null.
    target.progressBar = null;
    target.contentGroup = null;
    target.nestedInspectionsGroup = null;
    target.nestedInspectionsRecyclerView = null;
    target.recommendedInspectionsGroup = null;
    target.recommendedInspectionsRecyclerView = null;
    target.allInspectionsWasExecutedGroup = null;
    target.allInspectionsWasExecutedRecyclerView = null;
    target.optionalMargin = null;

    goodButtonLayoutView.setOnClickListener(null);
    goodButtonLayoutView = null;
  }
}
