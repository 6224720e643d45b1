/*
 * Binds the car data selection screen: the toolbar, search field, list, and a save button whose
 * debounced click calls onSaveClick. Unbind nulls the three fields, detaches the save listener,
 * and throws if repeated.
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

public final class SelectCarDataActivity_ViewBinding implements Unbinder {
  private SelectCarDataActivity target;

  private View saveLayoutView;

  public SelectCarDataActivity_ViewBinding(final SelectCarDataActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // saveLayout has no activity field, so saveLayoutView is kept for unbind to remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.saveLayout, "method 'onSaveClick'");
    saveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCarDataActivity target = this.target;
    // target doubles as the once-only flag because it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.searchEditText = null;
    target.recyclerView = null;

    saveLayoutView.setOnClickListener(null);
    saveLayoutView = null;
  }
}
