/*
 * Binds the unfinished-process list screen: the toolbar, progress and content views, a hint text,
 * a result container, and an add button whose debounced click calls onAddProcessButtonClick.
 * Unbind nulls the five fields and detaches the listener, once only.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class SelectUnCompletedProcessActivity_ViewBinding implements Unbinder {
  private SelectUnCompletedProcessActivity target;

  private View addProcessButtonView;

  public SelectUnCompletedProcessActivity_ViewBinding(
      final SelectUnCompletedProcessActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // progressBar and contentLayout are plain View lookups, so any widget type under these ids is
    // accepted.
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.undoneProcessesHintText = Utils.findRequiredViewAsType(source, R.id.undoneProcessesHintText, "field 'undoneProcessesHintText'", TextView.class);
    // processResultLayout must be a LinearLayout, or the lookup throws an IllegalStateException.
    target.processResultLayout = Utils.findRequiredViewAsType(source, R.id.processResultLayout, "field 'processResultLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addProcessButton, "method 'onAddProcessButtonClick'");
    addProcessButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddProcessButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectUnCompletedProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.progressBar = null;
    target.contentLayout = null;
    target.undoneProcessesHintText = null;
    target.processResultLayout = null;

    // Dropping the listener releases its captured reference to the activity.
    addProcessButtonView.setOnClickListener(null);
    addProcessButtonView = null;
  }
}
