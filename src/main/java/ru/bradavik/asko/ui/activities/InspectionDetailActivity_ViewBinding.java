/*
 * Binds InspectionDetailActivity to its screen: the constructor looks up views in the source view,
 * assigns them to forty-two activity fields and attaches ten listeners, nine debounced clicks and
 * one long press, each calling a no-argument activity method. Every view that carries a listener
 * is also held in a private field here, because unbind clears the activity's fields before it
 * detaches the listeners. Three status layouts are bound both singly and as the statusViews group.
 * unbind works once; a second call throws IllegalStateException.
 */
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
import i2.ViewFinder;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.views.NewInspectionStageView;
import ru.bradavik.asko.ui.views.StatusesView;
import ru.bradavik.asko.ui.views.banners.CarouselView;

public final class InspectionDetailActivity_ViewBinding implements Unbinder {
  private InspectionDetailActivity target;

  /**
   * One private reference per listener view; unbind uses these to remove each listener after the
   * activity's fields are already null.
   */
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

  /**
   * The source view must contain every id listed below; the listener callbacks reach the activity
   * through the target parameter captured here.
   */
  public InspectionDetailActivity_ViewBinding(InspectionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // progressBar and contentLayout are looked up with findRequiredView rather than
    // findRequiredViewAsType, so no concrete widget type is requested for them.
    target.progressBar = ViewFinder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.loadingText = ViewFinder.findRequiredViewAsType(source, R.id.loadingText, "field 'loadingText'", TextView.class);
    target.contentLayout = ViewFinder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.sendingStatusLayout = ViewFinder.findRequiredView(source, R.id.sendingStatusLayout, "field 'sendingStatusLayout'");
    // waitConnectionLayout, sendingFilesLayout and allFilesSentLayout are bound here individually
    // and again at the end as members of statusViews.
    target.waitConnectionLayout = ViewFinder.findRequiredView(source, R.id.waitConnectionLayout, "field 'waitConnectionLayout'");
    target.sendingFilesLayout = ViewFinder.findRequiredView(source, R.id.sendingFilesLayout, "field 'sendingFilesLayout'");
    target.progressText = ViewFinder.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.alertText = ViewFinder.findRequiredViewAsType(source, R.id.alertText, "field 'alertText'", TextView.class);
    target.filesProgressBar = ViewFinder.findRequiredViewAsType(source, R.id.filesProgressBar, "field 'filesProgressBar'", ProgressBar.class);
    target.allFilesSentLayout = ViewFinder.findRequiredView(source, R.id.allFilesSentLayout, "field 'allFilesSentLayout'");
    target.marginForNextButtonView = ViewFinder.findRequiredView(source, R.id.marginForNextButtonView, "field 'marginForNextButtonView'");
    // Field and click handler share the name nextButtonFullLayout: the activity field receives the
    // view and the activity method of the same name receives its clicks.
    view = ViewFinder.findRequiredView(source, R.id.nextButtonFullLayout, "field 'nextButtonFullLayout' and method 'nextButtonFullLayout'");
    target.nextButtonFullLayout = view;
    nextButtonFullLayoutView = view;
    // DebouncingOnClickListener swallows clicks that follow a handled click too closely, so a
    // double tap calls nextButtonFullLayout only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.nextButtonFullLayout();
      }
    });
    // nextLayout is a separate view from nextButtonFullLayout, and taps on it go to onNextClick
    // instead.
    view = ViewFinder.findRequiredView(source, R.id.nextLayout, "field 'nextLayout' and method 'onNextClick'");
    target.nextLayout = view;
    nextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onNextClick();
      }
    });
    target.nextButtonText = ViewFinder.findRequiredViewAsType(source, R.id.nextButtonText, "field 'nextButtonText'", TextView.class);
    target.statuesView = ViewFinder.findRequiredViewAsType(source, R.id.statuesView, "field 'statuesView'", StatusesView.class);
    // One view lookup feeds both the field, cast to the custom NewInspectionStageView, and the
    // click handler onParentInspectionStageClick.
    view = ViewFinder.findRequiredView(source, R.id.parentInspectionStage, "field 'parentInspectionStage' and method 'onParentInspectionStageClick'");
    target.parentInspectionStage = ViewFinder.castView(view, R.id.parentInspectionStage, "field 'parentInspectionStage'", NewInspectionStageView.class);
    parentInspectionStageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onParentInspectionStageClick();
      }
    });
    target.objectNameText = ViewFinder.findRequiredViewAsType(source, R.id.objectNameText, "field 'objectNameText'", TextView.class);
    target.serviceNameText = ViewFinder.findRequiredViewAsType(source, R.id.serviceNameText, "field 'serviceNameText'", TextView.class);
    // onInspectionIdClick is triggered by a long press, not by a tap; this binding sets no click
    // listener on the id text.
    view = ViewFinder.findRequiredView(source, R.id.inspectionIdText, "field 'inspectionIdText' and method 'onInspectionIdClick'");
    target.inspectionIdText = ViewFinder.castView(view, R.id.inspectionIdText, "field 'inspectionIdText'", TextView.class);
    inspectionIdTextView = view;
    // This listener is not debounced, and returning true marks the long press as consumed, so no
    // click is dispatched after it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onInspectionIdClick();
        return true;
      }
    });
    target.disputeView = ViewFinder.findRequiredView(source, R.id.disputeView, "field 'disputeView'");
    target.disputeTitleText = ViewFinder.findRequiredViewAsType(source, R.id.disputeTitleText, "field 'disputeTitleText'", TextView.class);
    target.disputeCommentText = ViewFinder.findRequiredViewAsType(source, R.id.disputeCommentText, "field 'disputeCommentText'", TextView.class);
    // The expand and collapse buttons are separate TextViews, each with its own handler; nothing
    // in this class ties their states together.
    view = ViewFinder.findRequiredView(source, R.id.expandInspectionInfoButton, "field 'expandInspectionInfoButton' and method 'onExpandInspectionInfoButtonClick'");
    target.expandInspectionInfoButton = ViewFinder.castView(view, R.id.expandInspectionInfoButton, "field 'expandInspectionInfoButton'", TextView.class);
    expandInspectionInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onExpandInspectionInfoButtonClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.collapseInspectionInfoButton, "field 'collapseInspectionInfoButton' and method 'onCollapseInspectionInfoButtonClick'");
    target.collapseInspectionInfoButton = ViewFinder.castView(view, R.id.collapseInspectionInfoButton, "field 'collapseInspectionInfoButton'", TextView.class);
    collapseInspectionInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onCollapseInspectionInfoButtonClick();
      }
    });
    // errorLayout is bound to the view whose id is emptyLayout.
    target.errorLayout = ViewFinder.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = ViewFinder.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = ViewFinder.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    // The stage, file and extra-action sections are each bound as a pair: an outer LinearLayout
    // and an inner items LinearLayout.
    target.inspectionStagesLayout = ViewFinder.findRequiredViewAsType(source, R.id.inspectionStagesLayout, "field 'inspectionStagesLayout'", LinearLayout.class);
    target.inspectionStagesItemsLayout = ViewFinder.findRequiredViewAsType(source, R.id.inspectionStagesItemsLayout, "field 'inspectionStagesItemsLayout'", LinearLayout.class);
    target.filesStagesLayout = ViewFinder.findRequiredViewAsType(source, R.id.filesStagesLayout, "field 'filesStagesLayout'", LinearLayout.class);
    target.filesStagesItemsLayout = ViewFinder.findRequiredViewAsType(source, R.id.filesStagesItemsLayout, "field 'filesStagesItemsLayout'", LinearLayout.class);
    target.actionExtraStagesLayout = ViewFinder.findRequiredViewAsType(source, R.id.actionExtraStagesLayout, "field 'actionExtraStagesLayout'", LinearLayout.class);
    target.actionExtraStagesItemsLayout = ViewFinder.findRequiredViewAsType(source, R.id.actionExtraStagesItemsLayout, "field 'actionExtraStagesItemsLayout'", LinearLayout.class);
    // The nested-inspections block gets its container, sort title, own progress bar and text, and
    // a RecyclerView; in this group only nestedInspectionsSortLayout, bound further down, receives
    // a click handler.
    target.nestedInspectionsLayout = ViewFinder.findRequiredViewAsType(source, R.id.nestedInspectionsLayout, "field 'nestedInspectionsLayout'", LinearLayout.class);
    target.sortNestedInspectionTitleText = ViewFinder.findRequiredViewAsType(source, R.id.sortNestedInspectionTitleText, "field 'sortNestedInspectionTitleText'", TextView.class);
    target.nestedInspectionsProgressBar = ViewFinder.findRequiredViewAsType(source, R.id.nestedInspectionsProgressBar, "field 'nestedInspectionsProgressBar'", ProgressBar.class);
    target.nestedInspectionsProgressText = ViewFinder.findRequiredViewAsType(source, R.id.nestedInspectionsProgressText, "field 'nestedInspectionsProgressText'", TextView.class);
    target.nestedInspectionsRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.nestedInspectionsRecyclerView, "field 'nestedInspectionsRecyclerView'", RecyclerView.class);
    // additionalTransferButton is stored without a concrete widget type and also forwards taps to
    // onAdditionalTransferButtonClick.
    view = ViewFinder.findRequiredView(source, R.id.additionalTransferButton, "field 'additionalTransferButton' and method 'onAdditionalTransferButtonClick'");
    target.additionalTransferButton = view;
    additionalTransferButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onAdditionalTransferButtonClick();
      }
    });
    // carouselView is bound as the custom CarouselView type with no listener.
    target.carouselView = ViewFinder.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", CarouselView.class);
    // The repeat area, the close-progress image and the sort area are bound only for their clicks;
    // the activity receives no fields for them, so these private references are the only ones
    // held.
    view = ViewFinder.findRequiredView(source, R.id.repeatLayout, "method 'onRepeatClick'");
    repeatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onRepeatClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.closeProgressImage, "method 'onCloseProgressImageClick'");
    closeProgressImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onCloseProgressImageClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.nestedInspectionsSortLayout, "method 'nestedInspectionsSortOnCLick'");
    nestedInspectionsSortLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.nestedInspectionsSortOnCLick();
      }
    });
    // statusViews gathers the three status layouts in the order wait-connection, sending-files,
    // all-files-sent; each lookup repeats one already made for the single fields above, so both
    // refer to the same views.
    target.statusViews = ViewFinder.collectViews(new View[]{
        ViewFinder.findRequiredView(source, R.id.waitConnectionLayout, "field 'statusViews'"),
        ViewFinder.findRequiredView(source, R.id.sendingFilesLayout, "field 'statusViews'"),
        ViewFinder.findRequiredView(source, R.id.allFilesSentLayout, "field 'statusViews'")});
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field into a local lets the rest of unbind work after this.target is nulled.
    InspectionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the resets means a repeated unbind fails the null check rather
    // than clearing fields again.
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

    // Each removal must use the same setter that attached the listener; the listeners captured the
    // constructor's target parameter, so any one left attached keeps a path from its view back to
    // the activity.
    nextButtonFullLayoutView.setOnClickListener(null);
    nextButtonFullLayoutView = null;
    nextLayoutView.setOnClickListener(null);
    nextLayoutView = null;
    parentInspectionStageView.setOnClickListener(null);
    parentInspectionStageView = null;
    // The id text got a long-click listener, so it is removed with setOnLongClickListener;
    // setOnClickListener(null) would leave it attached.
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
