/*
 * Binds the dynamic inspection step fragment to its layout. The constructor fills three container
 * fields from the given root and routes debounced clicks on continueLayout to onContinueClick.
 * unbind clears those fields and detaches that listener, and it throws if called a second time.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import i2.ViewFinder;

import ru.calcul.resoleasing.R;

public final class NewInspectionDynamicFragment_ViewBinding implements Unbinder {
  private NewInspectionDynamicFragment target;

  private View continueLayoutView;

  public NewInspectionDynamicFragment_ViewBinding(final NewInspectionDynamicFragment target,
      View source) {
    this.target = target;

    View view;
    // frameLayout is fetched without a class, so the fragment field receives a plain View.
    target.frameLayout = ViewFinder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.fieldLayout = ViewFinder.findRequiredViewAsType(source, R.id.fieldLayout, "field 'fieldLayout'", LinearLayout.class);
    // continueLayout is bound only for its click. The view is held in continueLayoutView solely so
    // unbind can remove the listener.
    view = ViewFinder.findRequiredView(source, R.id.continueLayout, "method 'onContinueClick'");
    continueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewInspectionDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.scrollView = null;
    target.fieldLayout = null;

    continueLayoutView.setOnClickListener(null);
    continueLayoutView = null;
  }
}
