/*
 * Binds the step selection screen: the toolbar, list, content layout, progress bar and an error
 * panel. Its apply and retry actions call activity handlers through debounced listeners. Unbind
 * clears the seven fields and the two listeners, and throws if it has already run.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class SelectStepActivity_ViewBinding implements Unbinder {
  private SelectStepActivity target;

  private View applyLayoutView;

  private View repeatLayoutView;

  public SelectStepActivity_ViewBinding(final SelectStepActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // contentLayout must be a LinearLayout here rather than any View, so changing its type in the
    // layout needs a matching change here.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // errorLayout is read from the emptyLayout id and kept as a plain View.
    target.errorLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.applyLayout, "method 'onApplyLayoutClick'");
    applyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyLayoutClick();
      }
    });
    // Retry has no activity field, so repeatLayoutView is the only reference for detaching it.
    view = Utils.findRequiredView(source, R.id.repeatLayout, "method 'onReloadClick'");
    repeatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReloadClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.recyclerView = null;
    target.contentLayout = null;
    target.progressBar = null;
    target.errorLayout = null;
    target.errorTitleText = null;
    target.errorText = null;

    // Removing these listeners releases the anonymous classes that capture the activity.
    applyLayoutView.setOnClickListener(null);
    applyLayoutView = null;
    repeatLayoutView.setOnClickListener(null);
    repeatLayoutView = null;
  }
}
