package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import i2.b_2;
import i2.d_2;

import ru.calcul.resoleasing.R;

/**
 * Binds the step list screen with apply and reload click targets. Neither target is stored on the
 * activity.
 */
public final class SelectStepActivity_ViewBinding implements Unbinder {
  private SelectStepActivity target;

  private View applyLayoutView;

  private View repeatLayoutView;

  public SelectStepActivity_ViewBinding(final SelectStepActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = d_2.e(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.recyclerView = d_2.e(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.contentLayout = d_2.e(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.progressBar = d_2.e(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // errorLayout comes from R.id.emptyLayout, so renaming that id breaks this lookup.
    target.errorLayout = d_2.d(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = d_2.e(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = d_2.e(source, R.id.errorText, "field 'errorText'", TextView.class);
    view = d_2.d(source, R.id.applyLayout, "method 'onApplyLayoutClick'");
    applyLayoutView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onApplyLayoutClick();
      }
    });
    // A click on repeatLayout calls onReloadClick.
    view = d_2.d(source, R.id.repeatLayout, "method 'onReloadClick'");
    repeatLayoutView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onReloadClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectStepActivity target = this.target;
    // Nulling target first makes any later unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.recyclerView = null;
    target.contentLayout = null;
    target.progressBar = null;
    target.errorLayout = null;
    target.errorTitleText = null;
    target.errorText = null;

    // The private references are the only handles left to these views once the activity is
    // unbound.
    applyLayoutView.setOnClickListener(null);
    applyLayoutView = null;
    repeatLayoutView.setOnClickListener(null);
    repeatLayoutView = null;
  }
}
