package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import i2.b_2;
import i2.d_2;

import ru.calcul.resoleasing.R;

/**
 * Binds the search field and the list, and forwards a save click to onSaveClick.
 */
public final class SelectCarDataActivity_ViewBinding implements Unbinder {
  private SelectCarDataActivity target;

  private View saveLayoutView;

  public SelectCarDataActivity_ViewBinding(final SelectCarDataActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = d_2.e(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.searchEditText = d_2.e(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.recyclerView = d_2.e(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // saveLayoutView is the only reference to this view, and unbind needs it to clear the
    // listener.
    view = d_2.d(source, R.id.saveLayout, "method 'onSaveClick'");
    saveLayoutView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCarDataActivity target = this.target;
    // A repeated unbind throws, because target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.searchEditText = null;
    target.recyclerView = null;

    saveLayoutView.setOnClickListener(null);
    saveLayoutView = null;
  }
}
