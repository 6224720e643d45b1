/*
 * Binds a ProcessFileActivity's toolbar, content area, show-all-steps view and switch,
 * RecyclerView and progress bar. It also binds a next button made of a full-width layout, an icon
 * and a text, plus an error panel with a repeat control. Two controls get debounced click
 * listeners: the repeat control calls onRepeatClick, and the view with ID nextLayout calls
 * onNextClick.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class ProcessFileActivity_ViewBinding implements Unbinder {
  private ProcessFileActivity target;

  private View repeatLayoutView;

  private View nextLayoutView;

  /**
   * Every ID used below must exist in source; the first failing lookup throws and leaves the rest
   * unbound.
   */
  public ProcessFileActivity_ViewBinding(final ProcessFileActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.showAllStepsView = Utils.findRequiredView(source, R.id.showAllStepsView, "field 'showAllStepsView'");
    target.showAllStepsSwitch = Utils.findRequiredViewAsType(source, R.id.showAllStepsSwitch, "field 'showAllStepsSwitch'", SwitchCompat.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The field nextButtonFullLayout gets no click listener; taps are handled on the separate view
    // with ID nextLayout, bound at the end of the constructor.
    target.nextButtonFullLayout = Utils.findRequiredView(source, R.id.nextButtonFullLayout, "field 'nextButtonFullLayout'");
    target.nextButtonIcon = Utils.findRequiredViewAsType(source, R.id.nextButtonIcon, "field 'nextButtonIcon'", ImageView.class);
    target.nextButtonText = Utils.findRequiredViewAsType(source, R.id.nextButtonText, "field 'nextButtonText'", TextView.class);
    // ID emptyLayout feeds the errorLayout field.
    target.errorLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    View view;
    // Looked up once for both target.repeatLayout and the listener.
    view = Utils.findRequiredView(source, R.id.repeatLayout, "field 'repeatLayout' and method 'onRepeatClick'");
    target.repeatLayout = view;
    repeatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatClick();
      }
    });
    // Click-only: this view delivers onNextClick calls to the activity, but no target field
    // references it.
    view = Utils.findRequiredView(source, R.id.nextLayout, "method 'onNextClick'");
    nextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
