/*
 * Connects the views of an inflated layout to the fields of a NewInspection2Activity and wires
 * four of them to its click handlers. The constructor looks up each view by resource ID in the
 * given source view and stores it on the target. For each clickable view it installs a debounced
 * listener that forwards to a no-argument method on the target. unbind only drops this binding's
 * reference to the target, and it can succeed once per binding.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.views.ActionsView;
import ru.bradavik.asko.ui.views.NewInspectionStageView;

public final class NewInspection2Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here marks that unbind has already
   * run.
   */
  private NewInspection2Activity target;

  private View companyStageLayout;

  private View insureTypeStageLayout;

  private View nextLayoutView;

  private View topButtonView;

  /**
   * Lookups run top to bottom. The first missing or wrongly typed view makes the library helper
   * throw with the quoted description in its message, which leaves the target partly bound. source
   * must therefore contain every ID used below.
   */
  public NewInspection2Activity_ViewBinding(final NewInspection2Activity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressView = Utils.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.contentScreeView = Utils.findRequiredView(source, R.id.contentScreeView, "field 'contentScreeView'");
    View view;
    // One lookup serves both the field and the handler: the same view instance is cast to
    // NewInspectionStageView for companyStageView and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.companyStage, "field 'companyStageView' and method 'onCompanyStageClick'");
    target.companyStageView = Utils.castView(view, R.id.companyStage, "field 'companyStageView'", NewInspectionStageView.class);
    companyStageLayout = view;
    // The debouncing listener drops a second tap that arrives before the main thread re-enables
    // clicks, so a quick double tap calls onCompanyStageClick once. The listener reaches the
    // activity through the captured constructor parameter, not through the target field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompanyStageClick();
      }
    });
    // Same pattern as the company stage: one lookup feeds insureTypeStageView, this binding's own
    // reference and the onInsureTypeStageClick listener.
    view = Utils.findRequiredView(source, R.id.insureTypeStage, "field 'insureTypeStageView' and method 'onInsureTypeStageClick'");
    target.insureTypeStageView = Utils.castView(view, R.id.insureTypeStage, "field 'insureTypeStageView'", NewInspectionStageView.class);
    insureTypeStageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInsureTypeStageClick();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView.class);
    target.topLayout = Utils.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.topButtonText = Utils.findRequiredViewAsType(source, R.id.topButtonText, "field 'topButtonText'", TextView.class);
    target.inspectionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.inspectionsRecyclerView, "field 'inspectionsRecyclerView'", RecyclerView.class);
    target.marginForNextButtonView = Utils.findRequiredView(source, R.id.marginForNextButtonView, "field 'marginForNextButtonView'");
    // The nextLayout field holds the view with ID nextButtonFullLayout. The view with ID
    // nextLayout, looked up further down, is the one that receives onNextButtonClick, and the two
    // are separate lookups.
    target.nextLayout = Utils.findRequiredView(source, R.id.nextButtonFullLayout, "field 'nextLayout'");
    target.nextButtonText = Utils.findRequiredViewAsType(source, R.id.nextButtonText, "field 'nextButtonText'", TextView.class);
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.viewContainer, "field 'viewContainer'", LinearLayout.class);
    target.secondaryTextViews = Utils.findRequiredView(source, R.id.secondaryTextViews, "field 'secondaryTextViews'");
    target.secondaryText = Utils.findRequiredViewAsType(source, R.id.secondaryText, "field 'secondaryText'", TextView.class);
    target.secondarySubtitleText = Utils.findRequiredViewAsType(source, R.id.secondarySubtitleText, "field 'secondarySubtitleText'", TextView.class);
    target.actionsView = Utils.findRequiredViewAsType(source, R.id.actionsView, "field 'actionsView'", ActionsView.class);
    target.marginAfterActions = Utils.findRequiredView(source, R.id.marginAfterActions, "field 'marginAfterActions'");
    // Bound for its click only, so no target field is assigned; the reference is kept in
    // nextLayoutView.
    view = Utils.findRequiredView(source, R.id.nextLayout, "method 'onNextButtonClick'");
    nextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.topButton, "method 'onTopButtonClick'");
    topButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind on the same binding throws IllegalStateException instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
