/*
 * Binds the photo step of a new inspection. The constructor assigns reasonLayout, buttonsLayout
 * and progressBar to the fragment from the given root. It routes debounced clicks on draftButton,
 * inspectionLayout and inspectionDocLayout to onDraftButtonClick, onStartInspectionClick and
 * onInspectionDocLayoutClick. unbind clears those three fields, detaches the three listeners, and
 * throws if the binding is already cleared.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import i2.ViewFinder;

import ru.calcul.resoleasing.R;

public final class NewInspectionPhotoFragment_ViewBinding implements Unbinder {
  private NewInspectionPhotoFragment target;

  /**
   * These click-only views are kept here because the fragment holds no reference to them. unbind
   * must still reach them to remove the listeners.
   */
  private View draftButtonView;

  private View inspectionLayoutView;

  private View inspectionDocLayoutView;

  public NewInspectionPhotoFragment_ViewBinding(final NewInspectionPhotoFragment target,
      View source) {
    this.target = target;

    View view;
    target.reasonLayout = ViewFinder.findRequiredViewAsType(source, R.id.reasonLayout, "field 'reasonLayout'", LinearLayout.class);
    target.buttonsLayout = ViewFinder.findRequiredViewAsType(source, R.id.buttonsLayout, "field 'buttonsLayout'", LinearLayout.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = ViewFinder.findRequiredView(source, R.id.draftButton, "method 'onDraftButtonClick'");
    draftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDraftButtonClick();
      }
    });
    // inspectionLayout calls onStartInspectionClick; the method name does not follow the view id.
    view = ViewFinder.findRequiredView(source, R.id.inspectionLayout, "method 'onStartInspectionClick'");
    inspectionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartInspectionClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.inspectionDocLayout, "method 'onInspectionDocLayoutClick'");
    inspectionDocLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInspectionDocLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewInspectionPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonLayout = null;
    target.buttonsLayout = null;
    target.progressBar = null;

    // Without removing these, a tap on a view still on screen would call the fragment through the
    // captured target after unbind.
    draftButtonView.setOnClickListener(null);
    draftButtonView = null;
    inspectionLayoutView.setOnClickListener(null);
    inspectionLayoutView = null;
    inspectionDocLayoutView.setOnClickListener(null);
    inspectionDocLayoutView = null;
  }
}
