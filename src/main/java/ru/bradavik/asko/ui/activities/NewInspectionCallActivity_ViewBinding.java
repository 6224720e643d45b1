/*
 * Binds a NewInspectionCallActivity to its views: toolbar, progress and content views, primary and
 * secondary title texts, a RecyclerView for phones, an ActionsView and a full-width next button.
 * Views are looked up in order from the source view and assigned to target fields. The next button
 * view also gets a debounced listener that calls onNxtButtonFullClick.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.views.ActionsView;

public final class NewInspectionCallActivity_ViewBinding implements Unbinder {
  private NewInspectionCallActivity target;

  private View nextButtonFullLayoutView;

  /**
   * source must contain every ID used below. A missing one throws and stops binding at that point,
   * leaving every later field unset.
   */
  public NewInspectionCallActivity_ViewBinding(final NewInspectionCallActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressView = Utils.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.contentScreeView = Utils.findRequiredView(source, R.id.contentScreeView, "field 'contentScreeView'");
    target.primaryTitleText = Utils.findRequiredViewAsType(source, R.id.primaryTitleText, "field 'primaryTitleText'", TextView.class);
    target.primarySubtitleText = Utils.findRequiredViewAsType(source, R.id.primarySubtitleText, "field 'primarySubtitleText'", TextView.class);
    target.phonesRecyclerView = Utils.findRequiredViewAsType(source, R.id.phonesRecyclerView, "field 'phonesRecyclerView'", RecyclerView.class);
    target.secondaryTitleText = Utils.findRequiredViewAsType(source, R.id.secondaryTitleText, "field 'secondaryTitleText'", TextView.class);
    target.secondarySubtitleText = Utils.findRequiredViewAsType(source, R.id.secondarySubtitleText, "field 'secondarySubtitleText'", TextView.class);
    target.actionsView = Utils.findRequiredViewAsType(source, R.id.actionsView, "field 'actionsView'", ActionsView.class);
    target.marginForNextButtonView = Utils.findRequiredView(source, R.id.marginForNextButtonView, "field 'marginForNextButtonView'");
    View view;
    // The description names both the field and the handler, so a lookup failure message points at
    // both bindings.
    view = Utils.findRequiredView(source, R.id.nextButtonFullLayout, "field 'nextButtonFullLayout' and method 'onNxtButtonFullClick'");
    target.nextButtonFullLayout = view;
    nextButtonFullLayoutView = view;
    // The debouncer collapses a quick double tap into one onNxtButtonFullClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNxtButtonFullClick();
      }
    });
    // Looked up after the click wiring. If this ID is missing, the button is already bound and
    // listening when the constructor throws.
    target.nextButtonText = Utils.findRequiredViewAsType(source, R.id.nextButtonText, "field 'nextButtonText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Single-use: throws if target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
