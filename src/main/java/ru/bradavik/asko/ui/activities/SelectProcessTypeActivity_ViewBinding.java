/*
 * Binds the process-type selection screen: the toolbar, a scroll view and item container, two
 * process actions, an error panel with retry, and a progress bar. Three views get debounced click
 * listeners that call activity handlers. The constructor binds everything at once. Unbind reverses
 * it once, removing each listener through the binding's own view reference.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class SelectProcessTypeActivity_ViewBinding implements Unbinder {
  private SelectProcessTypeActivity target;

  private View continueLateLayoutView;

  private View completeProcessLayoutView;

  private View repeatLayoutView;

  public SelectProcessTypeActivity_ViewBinding(final SelectProcessTypeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.processItemsLayout = Utils.findRequiredViewAsType(source, R.id.processItemsLayout, "field 'processItemsLayout'", LinearLayout.class);
    // continueLateLayout is stored in the continueLateView field and also gets
    // onContinueLateClick, so one required lookup covers both and the description names both.
    view = Utils.findRequiredView(source, R.id.continueLateLayout, "field 'continueLateView' and method 'onContinueLateClick'");
    target.continueLateView = view;
    continueLateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueLateClick();
      }
    });
    // completeProcessLayout follows the same pattern, with the field completeProcessView plus the
    // handler onCompleteProcessClick.
    view = Utils.findRequiredView(source, R.id.completeProcessLayout, "field 'completeProcessView' and method 'onCompleteProcessClick'");
    target.completeProcessView = view;
    completeProcessLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompleteProcessClick();
      }
    });
    // errorLayout comes from the emptyLayout id, so the field name and the id differ.
    target.errorLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Retry in the error panel calls onReloadClick, and no field is kept for it.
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
    SelectProcessTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.scrollView = null;
    target.processItemsLayout = null;
    target.continueLateView = null;
    target.completeProcessView = null;
    target.errorLayout = null;
    target.errorTitleText = null;
    target.errorText = null;
    target.progressBar = null;

    // Each of the three listener views is detached here. Skipping one would leave a listener that
    // still captures the activity.
    continueLateLayoutView.setOnClickListener(null);
    continueLateLayoutView = null;
    completeProcessLayoutView.setOnClickListener(null);
    completeProcessLayoutView = null;
    repeatLayoutView.setOnClickListener(null);
    repeatLayoutView = null;
  }
}
