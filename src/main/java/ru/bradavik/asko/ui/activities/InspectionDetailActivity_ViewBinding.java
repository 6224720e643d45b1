package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.views.NewInspectionStageView;
import ru.bradavik.asko.ui.views.StatusesView;
import ru.bradavik.asko.ui.views.banners.CarouselView;

/**
 * Wires about forty InspectionDetailActivity fields and ten handlers, one of them a long press.
 * unbind() may run only once.
 */
public final class InspectionDetailActivity_ViewBinding implements Unbinder {
  private InspectionDetailActivity target;

  private View nextButtonFullLayoutView;

  private View nextLayoutView;

  private View parentInspectionStageView;

  private View inspectionIdTextView;

  private View expandInspectionInfoButtonView;

  private View collapseInspectionInfoButtonView;

  private View additionalTransferButtonView;

  private View repeatLayoutView;

  private View closeProgressImageView;

  private View nestedInspectionsSortLayoutView;

  public InspectionDetailActivity_ViewBinding(InspectionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // progressBar and contentLayout are bound as plain View, with no type check, unlike most
    // lookups here.
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loadingText, "field 'loadingText'", TextView.class);
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.sendingStatusLayout = Utils.findRequiredView(source, R.id.sendingStatusLayout, "field 'sendingStatusLayout'");
    // waitConnectionLayout, sendingFilesLayout and allFilesSentLayout are bound here and again in
    // statusViews below. Both refer to the same view instances.
    target.waitConnectionLayout = Utils.findRequiredView(source, R.id.waitConnectionLayout, "field 'waitConnectionLayout'");
    target.sendingFilesLayout = Utils.findRequiredView(source, R.id.sendingFilesLayout, "field 'sendingFilesLayout'");
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.alertText = Utils.findRequiredViewAsType(source, R.id.alertText, "field 'alertText'", TextView.class);
    target.filesProgressBar = Utils.findRequiredViewAsType(source, R.id.filesProgressBar, "field 'filesProgressBar'", ProgressBar.class);
    target.allFilesSentLayout = Utils.findRequiredView(source, R.id.allFilesSentLayout, "field 'allFilesSentLayout'");
    target.marginForNextButtonView = Utils.findRequiredView(source, R.id.marginForNextButtonView, "field 'marginForNextButtonView'");
    // The handler method is named nextButtonFullLayout, the same as the field.
    view = Utils.findRequiredView(source, R.id.nextButtonFullLayout, "field 'nextButtonFullLayout' and method 'nextButtonFullLayout'");
    target.nextButtonFullLayout = view;
    nextButtonFullLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.nextButtonFullLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextLayout, "field 'nextLayout' and method 'onNextClick'");
    target.nextLayout = view;
    nextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onNextClick();
      }
    });
    target.nextButtonText = Utils.findRequiredViewAsType(source, R.id.nextButtonText, "field 'nextButtonText'", TextView.class);
    // The field is spelled statuesView, and the id matches that spelling.
    target.statuesView = Utils.findRequiredViewAsType(source, R.id.statuesView, "field 'statuesView'", StatusesView.class);
    view = Utils.findRequiredView(source, R.id.parentInspectionStage, "field 'parentInspectionStage' and method 'onParentInspectionStageClick'");
    target.parentInspectionStage = Utils.castView(view, R.id.parentInspectionStage, "field 'parentInspectionStage'", NewInspectionStageView.class);
    parentInspectionStageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onParentInspectionStageClick();
      }
    });
    target.objectNameText = Utils.findRequiredViewAsType(source, R.id.objectNameText, "field 'objectNameText'", TextView.class);
    target.serviceNameText = Utils.findRequiredViewAsType(source, R.id.serviceNameText, "field 'serviceNameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inspectionIdText, "field 'inspectionIdText' and method 'onInspectionIdClick'");
    target.inspectionIdText = Utils.castView(view, R.id.inspectionIdText, "field 'inspectionIdText'", TextView.class);
    inspectionIdTextView = view;
    // A long press, not a click, calls onInspectionIdClick. Returning true marks the press as
    // handled.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onInspectionIdClick();
        return true;
      }
    });
    target.disputeView = Utils.findRequiredView(source, R.id.disputeView, "field 'disputeView'");
    target.disputeTitleText = Utils.findRequiredViewAsType(source, R.id.disputeTitleText, "field 'disputeTitleText'", TextView.class);
    target.disputeCommentText = Utils.findRequiredViewAsType(source, R.id.disputeCommentText, "field 'disputeCommentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expandInspectionInfoButton, "field 'expandInspectionInfoButton' and method 'onExpandInspectionInfoButtonClick'");
    target.expandInspectionInfoButton = Utils.castView(view, R.id.expandInspectionInfoButton, "field 'expandInspectionInfoButton'", TextView.class);
    expandInspectionInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onExpandInspectionInfoButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.collapseInspectionInfoButton, "field 'collapseInspectionInfoButton' and method 'onCollapseInspectionInfoButtonClick'");
    target.collapseInspectionInfoButton = Utils.castView(view, R.id.collapseInspectionInfoButton, "field 'collapseInspectionInfoButton'", TextView.class);
    collapseInspectionInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onCollapseInspectionInfoButtonClick();
      }
    });
    // errorLayout comes from R.id.emptyLayout, not an id named after the field.
    target.errorLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    target.inspectionStagesLayout = Utils.findRequiredViewAsType(source, R.id.inspectionStagesLayout, "field 'inspectionStagesLayout'", LinearLayout.class);
    target.inspectionStagesItemsLayout = Utils.findRequiredViewAsType(source, R.id.inspectionStagesItemsLayout, "field 'inspectionStagesItemsLayout'", LinearLayout.class);
    target.filesStagesLayout = Utils.findRequiredViewAsType(source, R.id.filesStagesLayout, "field 'filesStagesLayout'", LinearLayout.class);
    target.filesStagesItemsLayout = Utils.findRequiredViewAsType(source, R.id.filesStagesItemsLayout, "field 'filesStagesItemsLayout'", LinearLayout.class);
    target.actionExtraStagesLayout = Utils.findRequiredViewAsType(source, R.id.actionExtraStagesLayout, "field 'actionExtraStagesLayout'", LinearLayout.class);
    target.actionExtraStagesItemsLayout = Utils.findRequiredViewAsType(source, R.id.actionExtraStagesItemsLayout, "field 'actionExtraStagesItemsLayout'", LinearLayout.class);
    target.nestedInspectionsLayout = Utils.findRequiredViewAsType(source, R.id.nestedInspectionsLayout, "field 'nestedInspectionsLayout'", LinearLayout.class);
    target.sortNestedInspectionTitleText = Utils.findRequiredViewAsType(source, R.id.sortNestedInspectionTitleText, "field 'sortNestedInspectionTitleText'", TextView.class);
    target.nestedInspectionsProgressBar = Utils.findRequiredViewAsType(source, R.id.nestedInspectionsProgressBar, "field 'nestedInspectionsProgressBar'", ProgressBar.class);
    target.nestedInspectionsProgressText = Utils.findRequiredViewAsType(source, R.id.nestedInspectionsProgressText, "field 'nestedInspectionsProgressText'", TextView.class);
    target.nestedInspectionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.nestedInspectionsRecyclerView, "field 'nestedInspectionsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.additionalTransferButton, "field 'additionalTransferButton' and method 'onAdditionalTransferButtonClick'");
    target.additionalTransferButton = view;
    additionalTransferButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onAdditionalTransferButtonClick();
      }
    });
    target.carouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", CarouselView.class);
    // repeatLayout, closeProgressImage and nestedInspectionsSortLayout have handlers but no
    // fields, so only this binding holds them.
    view = Utils.findRequiredView(source, R.id.repeatLayout, "method 'onRepeatClick'");
    repeatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onRepeatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeProgressImage, "method 'onCloseProgressImageClick'");
    closeProgressImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onCloseProgressImageClick();
      }
    });
    // The method name nestedInspectionsSortOnCLick must match the activity's spelling exactly.
    view = Utils.findRequiredView(source, R.id.nestedInspectionsSortLayout, "method 'nestedInspectionsSortOnCLick'");
    nestedInspectionsSortLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.nestedInspectionsSortOnCLick();
      }
    });
    // Built last, from fresh lookups of the three status layouts, in the order waitConnection,
    // sendingFiles, allFilesSent.
    target.statusViews = Utils.listFilteringNull(new View[]{
        Utils.findRequiredView(source, R.id.waitConnectionLayout, "field 'statusViews'"),
        Utils.findRequiredView(source, R.id.sendingFilesLayout, "field 'statusViews'"),
        Utils.findRequiredView(source, R.id.allFilesSentLayout, "field 'statusViews'")});
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind() throws at the check above.
    this.target = null;

    target.mToolbar = null;
    target.progressBar = null;
    target.loadingText = null;
    target.contentLayout = null;
    target.sendingStatusLayout = null;
    target.waitConnectionLayout = null;
    target.sendingFilesLayout = null;
    target.progressText = null;
    target.alertText = null;
    target.filesProgressBar = null;
    target.allFilesSentLayout = null;
    target.marginForNextButtonView = null;
    target.nextButtonFullLayout = null;
    target.nextLayout = null;
    target.nextButtonText = null;
    target.statuesView = null;
    target.parentInspectionStage = null;
    target.objectNameText = null;
    target.serviceNameText = null;
    target.inspectionIdText = null;
    target.disputeView = null;
    target.disputeTitleText = null;
    target.disputeCommentText = null;
    target.expandInspectionInfoButton = null;
    target.collapseInspectionInfoButton = null;
    target.errorLayout = null;
    target.errorTitleText = null;
    target.errorText = null;
    target.inspectionStagesLayout = null;
    target.inspectionStagesItemsLayout = null;
    target.filesStagesLayout = null;
    target.filesStagesItemsLayout = null;
    target.actionExtraStagesLayout = null;
    target.actionExtraStagesItemsLayout = null;
    target.nestedInspectionsLayout = null;
    target.sortNestedInspectionTitleText = null;
    target.nestedInspectionsProgressBar = null;
    target.nestedInspectionsProgressText = null;
    target.nestedInspectionsRecyclerView = null;
    target.additionalTransferButton = null;
    target.carouselView = null;
    target.statusViews = null;

    // Every view with a listener is detached, because each anonymous listener keeps the captured
    // activity reachable.
    nextButtonFullLayoutView.setOnClickListener(null);
    nextButtonFullLayoutView = null;
    nextLayoutView.setOnClickListener(null);
    nextLayoutView = null;
    parentInspectionStageView.setOnClickListener(null);
    parentInspectionStageView = null;
    // This view's listener was set with setOnLongClickListener, so it is cleared with the same
    // setter. Clearing the click listener would leave it in place.
    inspectionIdTextView.setOnLongClickListener(null);
    inspectionIdTextView = null;
    expandInspectionInfoButtonView.setOnClickListener(null);
    expandInspectionInfoButtonView = null;
    collapseInspectionInfoButtonView.setOnClickListener(null);
    collapseInspectionInfoButtonView = null;
    additionalTransferButtonView.setOnClickListener(null);
    additionalTransferButtonView = null;
    repeatLayoutView.setOnClickListener(null);
    repeatLayoutView = null;
    closeProgressImageView.setOnClickListener(null);
    closeProgressImageView = null;
    nestedInspectionsSortLayoutView.setOnClickListener(null);
    nestedInspectionsSortLayoutView = null;
  }
}
