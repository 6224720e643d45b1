package ru.bradavik.asko.ui.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import i2.b_2;
import i2.d_2;

import ru.calcul.resoleasing.R;

/**
 * Binds the toolbar and recycler view of CheckboxesActivity and routes applyLayout clicks to
 * onApplyLayoutClick.
 */
public final class CheckboxesActivity_ViewBinding implements Unbinder {
  private CheckboxesActivity target;

  private View applyLayout;

  public CheckboxesActivity_ViewBinding(CheckboxesActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = d_2.e(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.recyclerView = d_2.e(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = d_2.d(source, R.id.applyLayout, "method 'onApplyLayoutClick'");
    // Held only by the binding. The activity has no applyLayout field, so unbind clears it here
    // and not on the target.
    applyLayout = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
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
