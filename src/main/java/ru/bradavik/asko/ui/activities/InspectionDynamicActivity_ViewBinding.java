/*
 * Binds InspectionDynamicActivity's views and connects six debounced click targets to the
 * activity: agreement, add process, complete process, share, delete and repeat. Five of them also
 * fill activity fields, while the repeat area is bound only for its click. unbind resets the
 * twenty-one activity fields, then detaches the six listeners through the references this class
 * kept, and throws IllegalStateException if the binding was already cleared.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import i2.ViewFinder;

import ru.calcul.resoleasing.R;

public final class InspectionDynamicActivity_ViewBinding implements Unbinder {
  private InspectionDynamicActivity target;

  /**
   * Each of these six references mirrors one listener set in the constructor and exists so unbind
   * can remove it after the activity's own fields are cleared.
   */
  private View agreementButtonView;

  private View addProcessButtonView;

  private View completeProcessButtonView;

  private View inspectionShareLayoutView;

  private View archiveLayoutView;

  private View repeatLayoutView;

  public InspectionDynamicActivity_ViewBinding(InspectionDynamicActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // errorLayout takes the view with id emptyLayout, as in the other screens of this package.
    target.errorLayout = ViewFinder.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = ViewFinder.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = ViewFinder.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    // The four status text views are plain TextView fields with no handlers.
    target.statusText = ViewFinder.findRequiredViewAsType(source, R.id.statusText, "field 'statusText'", TextView.class);
    target.statusDateText = ViewFinder.findRequiredViewAsType(source, R.id.statusDateText, "field 'statusDateText'", TextView.class);
    target.statusMessageText = ViewFinder.findRequiredViewAsType(source, R.id.statusMessageText, "field 'statusMessageText'", TextView.class);
    target.statusOfflineText = ViewFinder.findRequiredViewAsType(source, R.id.statusOfflineText, "field 'statusOfflineText'", TextView.class);
    // agreementButton is stored without a concrete widget type and its taps go to
    // onAgreementClick.
    view = ViewFinder.findRequiredView(source, R.id.agreementButton, "field 'agreementButton' and method 'onAgreementClick'");
    target.agreementButton = view;
    agreementButtonView = view;
    // Debounced: a tap arriving right after a handled one is dropped, so a double tap calls
    // onAgreementClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onAgreementClick();
      }
    });
    // The insurance type, price and message texts and the car model text are bound as TextViews
    // with no handlers.
    target.insureTypeText = ViewFinder.findRequiredViewAsType(source, R.id.insureTypeText, "field 'insureTypeText'", TextView.class);
    target.insureTypePriceText = ViewFinder.findRequiredViewAsType(source, R.id.insureTypePriceText, "field 'insureTypePriceText'", TextView.class);
    target.insureTypeMessageText = ViewFinder.findRequiredViewAsType(source, R.id.insureTypeMessageText, "field 'insureTypeMessageText'", TextView.class);
    target.carBrandModelText = ViewFinder.findRequiredViewAsType(source, R.id.carBrandModelText, "field 'carBrandModelText'", TextView.class);
    // flexboxesLayout here and fieldLayout below are LinearLayout containers that this binding
    // only stores.
    target.flexboxesLayout = ViewFinder.findRequiredViewAsType(source, R.id.flexboxesLayout, "field 'flexboxesLayout'", LinearLayout.class);
    // addProcessButton has no concrete widget type and forwards taps to onAddProcessClick.
    view = ViewFinder.findRequiredView(source, R.id.addProcessButton, "field 'addProcessButton' and method 'onAddProcessClick'");
    target.addProcessButton = view;
    addProcessButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onAddProcessClick();
      }
    });
    // The activity's completeProcessButton field is bound to the view with id
    // completeProcessLayout, and taps on it call onCompleteProcessClick.
    view = ViewFinder.findRequiredView(source, R.id.completeProcessLayout, "field 'completeProcessButton' and method 'onCompleteProcessClick'");
    target.completeProcessButton = view;
    completeProcessButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onCompleteProcessClick();
      }
    });
    target.fieldLayout = ViewFinder.findRequiredViewAsType(source, R.id.fieldLayout, "field 'fieldLayout'", LinearLayout.class);
    // inspectionShareLayout is kept both as an activity field and in inspectionShareLayoutView;
    // unbind uses the latter because the field is nulled first.
    view = ViewFinder.findRequiredView(source, R.id.inspectionShareLayout, "field 'inspectionShareLayout' and method 'onInspectionShareClick'");
    target.inspectionShareLayout = view;
    inspectionShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onInspectionShareClick();
      }
    });
    // archiveLayout is the view with id deleteLayout, and its taps call onDeleteInspectionClick.
    view = ViewFinder.findRequiredView(source, R.id.deleteLayout, "field 'archiveLayout' and method 'onDeleteInspectionClick'");
    target.archiveLayout = view;
    archiveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onDeleteInspectionClick();
      }
    });
    // Only the click is bound for the repeat area; repeatLayoutView is the sole reference to it
    // held here.
    view = ViewFinder.findRequiredView(source, R.id.repeatLayout, "method 'onRepeatLayout'");
    repeatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onRepeatLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before the resets makes a second unbind throw instead of running again.
    this.target = null;

    target.mToolbar = null;
    target.scrollView = null;
    target.progressBar = null;
    target.errorLayout = null;
    target.errorTitleText = null;
    target.errorText = null;
    target.statusText = null;
    target.statusDateText = null;
    target.statusMessageText = null;
    target.statusOfflineText = null;
    target.agreementButton = null;
    target.insureTypeText = null;
    target.insureTypePriceText = null;
    target.insureTypeMessageText = null;
    target.carBrandModelText = null;
    target.flexboxesLayout = null;
    target.addProcessButton = null;
    target.completeProcessButton = null;
    target.fieldLayout = null;
    target.inspectionShareLayout = null;
    target.archiveLayout = null;

    // Listeners are removed after the field resets using this class's own references, since the
    // activity fields are already null at this point.
    agreementButtonView.setOnClickListener(null);
    agreementButtonView = null;
    addProcessButtonView.setOnClickListener(null);
    addProcessButtonView = null;
    completeProcessButtonView.setOnClickListener(null);
    completeProcessButtonView = null;
    inspectionShareLayoutView.setOnClickListener(null);
    inspectionShareLayoutView = null;
    archiveLayoutView.setOnClickListener(null);
    archiveLayoutView = null;
    repeatLayoutView.setOnClickListener(null);
    repeatLayoutView = null;
  }
}
