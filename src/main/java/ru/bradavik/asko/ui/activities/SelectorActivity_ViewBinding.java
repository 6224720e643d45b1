/*
 * Binds a selector screen: the toolbar, search field, list, and an apply button whose debounced
 * click calls onApplyLayoutClick. Unbind nulls the three fields, removes the listener, and throws
 * if run a second time.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class SelectorActivity_ViewBinding implements Unbinder {
  private SelectorActivity target;

  private View applyLayoutView;

  public SelectorActivity_ViewBinding(final SelectorActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Only the handler is bound for applyLayout, so applyLayoutView is kept for unbind to detach
    // it.
    view = Utils.findRequiredView(source, R.id.applyLayout, "method 'onApplyLayoutClick'");
    applyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectorActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.searchEditText = null;
    target.recyclerView = null;

    applyLayoutView.setOnClickListener(null);
    applyLayoutView = null;
  }
}
