/*
 * Binds the toolbar and RecyclerView of a CheckboxesActivity and forwards clicks on the apply
 * layout to onApplyLayoutClick. unbind nulls the two fields, detaches the click listener and
 * throws if the bindings are already cleared.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class CheckboxesActivity_ViewBinding implements Unbinder {
  private CheckboxesActivity target;

  private View applyLayout;

  public CheckboxesActivity_ViewBinding(CheckboxesActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The apply layout has no activity field, so this binding keeps the only reference needed to
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.applyLayout, "method 'onApplyLayoutClick'");
    applyLayout = view;
    // Rapid repeat taps are filtered by the debouncing listener before they reach
    // onApplyLayoutClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    CheckboxesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.recyclerView = null;

    applyLayout.setOnClickListener(null);
    applyLayout = null;
  }
}
